// Stand-in of the game: string-valued tag.
package net.minecraft.nbt;

import java.util.Objects;

public final class StringTag implements Tag {
    private final String value;

    public StringTag(String value) {
        this.value = Objects.requireNonNull(value, "Null string not allowed");
    }

    /** The raw string, without quotes. */
    public String getValue() {
        return value;
    }

    @Override
    public Tag copy() {
        return this;
    }
}
