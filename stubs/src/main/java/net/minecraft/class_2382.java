// Stand-in for Minecraft's Vec3i: three int coordinates.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    protected int x;
    protected int y;
    protected int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; } // getX

    public int method_10264() { return y; } // getY

    public int method_10260() { return z; } // getZ

    public double method_10262(class_2382 other) { // getSquaredDistance
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public int compareTo(class_2382 o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    /**
     * Vanilla prints this as Vec3i{x=1, y=2, z=3}; this stub prints [1, 2, 3].
     */
    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
