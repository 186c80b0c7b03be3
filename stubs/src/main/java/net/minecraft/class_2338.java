// Stand-in for Minecraft's BlockPos: an immutable block position (Mutable is the reusable kind).
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Immutable block positions that pack into one long as 26 bits of x, 26 bits of z and 12 bits of
 * y, with offset helpers. The box iterator moves a single reused Mutable cursor through the box,
 * so a caller that keeps a position from it must call toImmutable first.
 */
public class class_2338 extends class_2382 {
    public static final class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404 = class_9139.method_56438( // PACKET_CODEC
            (class_2338 pos, io.netty.buffer.ByteBuf buf) -> buf.writeLong(pos.method_10063()),
            (io.netty.buffer.ByteBuf buf) -> class_2338.method_10092(buf.readLong()));
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static long method_10064(int x, int y, int z) { // asLong
        return ((long) x & ((1L << XZ_BITS) - 1)) << (XZ_BITS + Y_BITS)
                | ((long) z & ((1L << XZ_BITS) - 1)) << Y_BITS
                | ((long) y & ((1L << Y_BITS) - 1));
    }

    public static class_2338 method_10092(long packed) { // fromLong
        int x = (int) (packed << 0 >> (XZ_BITS + Y_BITS));
        int z = (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new class_2338(x, y, z);
    }

    public long method_10063() { return method_10064(x, y, z); } // asLong

    public class_2338 method_10069(int dx, int dy, int dz) { // add
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10079(class_2350 direction, int distance) { // offset
        return method_10069(direction.method_10148() * distance, direction.method_10164() * distance, direction.method_10165() * distance);
    }

    public class_2338 method_10093(class_2350 direction) { return method_10079(direction, 1); } // offset

    public class_2338 method_10084() { return method_10079(class_2350.field_11036, 1); } // up

    public class_2338 method_10086(int distance) { return method_10079(class_2350.field_11036, distance); } // up

    public class_2338 method_10074() { return method_10079(class_2350.field_11033, 1); } // down

    public class_2338 method_10072() { return method_10079(class_2350.field_11035, 1); } // south

    public class_2338 method_10067() { return method_10079(class_2350.field_11039, 1); } // west

    public class_2338 method_10078() { return method_10079(class_2350.field_11034, 1); } // east

    public class_2338 method_10062() { return this; } // toImmutable

    /** Every position in the box spanned by the two corners; the iterator hands out one reused Mutable. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) { // iterate
        int minX = Math.min(a.x, b.x), minY = Math.min(a.y, b.y), minZ = Math.min(a.z, b.z);
        int maxX = Math.max(a.x, b.x), maxY = Math.max(a.y, b.y), maxZ = Math.max(a.z, b.z);
        return () -> new Iterator<class_2338>() {
            private final class_2338.class_2339 cursor = new class_2338.class_2339();
            private long index;
            private final long sizeX = maxX - minX + 1L, sizeY = maxY - minY + 1L, total = sizeX * sizeY * (maxZ - minZ + 1L);

            @Override
            public boolean hasNext() { return index < total; }

            @Override
            public class_2338 next() {
                if (index >= total) throw new NoSuchElementException();
                long i = index++;
                return cursor.method_10103(minX + (int) (i % sizeX), minY + (int) (i / sizeX % sizeY), minZ + (int) (i / (sizeX * sizeY)));
            }
        };
    }

    /** Stand-in for Minecraft's BlockPos$Mutable (class_2338.class_2339): a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2338.class_2339 method_10103(int x, int y, int z) { // set
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) { // add
            return new class_2338(x + dx, y + dy, z + dz);
        }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); } // toImmutable
    }
}
