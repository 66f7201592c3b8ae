// Stand-in of the game: a value in a named binary tag tree.
package net.minecraft.nbt;

public interface Tag {
    /** Deep copy; immutable value tags may return themselves. */
    Tag copy();

    default Tag m_6426_() {
        return copy();
    }
}
