// Stand-in of the game: immutable block position.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        if (dx == 0 && dy == 0 && dz == 0) {
            return this;
        }
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    public BlockPos m_121945_(Direction dir) {
        return m_5484_(dir, 1);
    }

    public BlockPos m_5484_(Direction dir, int n) {
        return m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(floor(x), floor(y), floor(z));
    }

    private static int floor(double v) {
        int t = (int) v;
        return v < t ? t - 1 : t;
    }

    /** Every position of the box spanned by the two corners, x fastest then y then z. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        final int minX = Math.min(a.m_123341_(), b.m_123341_());
        final int minY = Math.min(a.m_123342_(), b.m_123342_());
        final int minZ = Math.min(a.m_123343_(), b.m_123343_());
        final int maxX = Math.max(a.m_123341_(), b.m_123341_());
        final int maxY = Math.max(a.m_123342_(), b.m_123342_());
        final int maxZ = Math.max(a.m_123343_(), b.m_123343_());
        return () -> new Iterator<BlockPos>() {
            private int x = minX;
            private int y = minY;
            private int z = minZ;
            private boolean done = false;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public BlockPos next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                // Each step returns a new immutable position in this stub, unlike Minecraft, which
                // returns one reused mutable position that callers must copy before keeping it.
                BlockPos result = new BlockPos(x, y, z);
                if (x < maxX) {
                    x++;
                } else if (y < maxY) {
                    x = minX;
                    y++;
                } else if (z < maxZ) {
                    x = minX;
                    y = minY;
                    z++;
                } else {
                    done = true;
                }
                return result;
            }
        };
    }
}
