// Stand-in for Minecraft's Random: a java.util.Random behind Minecraft's random interface.
package net.minecraft;

public interface class_5819 {
    /**
     * Here it is backed by java.util.Random with no thread check, while Minecraft's create gives a
     * random that throws when used from two threads.
     */
    static class_5819 method_43047() { // create
        return new JavaBacked(new java.util.Random());
    }

    int method_43048(int bound); // nextInt

    boolean method_43056(); // nextBoolean

    float method_43057(); // nextFloat

    double method_43058(); // nextDouble

    double method_43059(); // nextGaussian

    /** Stand-in: the one implementation, backed by java.util.Random. */
    final class JavaBacked implements class_5819 {
        private final java.util.Random random;

        JavaBacked(java.util.Random random) {
            this.random = random;
        }

        @Override
        public int method_43048(int bound) { return random.nextInt(bound); } // nextInt

        @Override
        public boolean method_43056() { return random.nextBoolean(); } // nextBoolean

        @Override
        public float method_43057() { return random.nextFloat(); } // nextFloat

        @Override
        public double method_43058() { return random.nextDouble(); } // nextDouble

        @Override
        public double method_43059() { return random.nextGaussian(); } // nextGaussian
    }
}
