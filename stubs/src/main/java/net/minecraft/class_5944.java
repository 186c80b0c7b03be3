// Stand-in for Minecraft's ShaderProgram: a named shader (nothing is compiled).
package net.minecraft;

public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    /** Stand-in accessor: the shader's name. */
    public String getName() {
        return name;
    }
}
