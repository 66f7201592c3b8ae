// Stand-in of the game: long-valued tag.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public long getAsLong() {
        return value;
    }
}
