// Stand-in of the game: tag holding an array of ints.
package net.minecraft.nbt;

public final class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        // Copies on the way in and out here; the game stores and returns the same array.
        this.values = values.clone();
    }

    public int[] getAsIntArray() {
        return values.clone();
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(values);
    }
}
