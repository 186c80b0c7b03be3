// Stand-in for Minecraft's ShapeContext: who asks for a block's shape (no entity-dependent shapes here).
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() { return Absent.INSTANCE; } // absent

    static class_3726 method_16195(class_1297 entity) { return new OfEntity(entity); } // of

    /** Stand-in hook: the entity asking, or null. */
    class_1297 entity();

    /** Stand-in: a context without an entity. */
    enum Absent implements class_3726 {
        INSTANCE;

        @Override
        public class_1297 entity() { return null; }
    }

    /** Stand-in: a context for one entity. */
    record OfEntity(class_1297 entity) implements class_3726 { }
}
