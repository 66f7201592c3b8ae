// Stand-in of the game: int-valued tag.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public long getAsLong() {
        return value;
    }
}
