// Stand-in for Minecraft's SpriteBillboardParticle: only the members that eb2 calls.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    public void method_18141(class_1058 p0) { } // setSprite
    public void method_18142(class_4002 p0) { } // setSpriteForAge
}
