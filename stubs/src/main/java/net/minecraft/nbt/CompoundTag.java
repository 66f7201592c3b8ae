// Stand-in of the game: named map of tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> entries = new LinkedHashMap<>();

    public CompoundTag() {
    }

    public Tag m_128365_(String key, Tag value) {
        // A null value throws NullPointerException in this stub, unlike Minecraft, which throws
        // IllegalArgumentException.
        Objects.requireNonNull(value, "Null value for key " + key);
        return entries.put(key, value);
    }

    public void m_128356_(String key, long value) {
        entries.put(key, new LongTag(value));
    }

    public void m_128359_(String key, String value) {
        entries.put(key, new StringTag(value));
    }

    public void m_128379_(String key, boolean value) {
        entries.put(key, ByteTag.valueOf(value));
    }

    public void m_128405_(String key, int value) {
        entries.put(key, new IntTag(value));
    }

    /** A UUID, kept as an int array of its four 32-bit parts, most significant first. */
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        entries.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return entries.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID m_128342_(String key) {
        int[] parts = entries.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0];
        if (parts.length != 4) {
            throw new IllegalArgumentException("No UUID under " + key);
        }
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public boolean m_128441_(String key) {
        return entries.containsKey(key);
    }

    public int m_128451_(String key) {
        return entries.get(key) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    public long m_128454_(String key) {
        return entries.get(key) instanceof NumericTag n ? n.getAsLong() : 0L;
    }

    public String m_128461_(String key) {
        return entries.get(key) instanceof StringTag s ? s.getValue() : "";
    }

    public boolean m_128471_(String key) {
        return entries.get(key) instanceof NumericTag n && n.getAsByte() != 0;
    }

    /** The nested compound under the key; a fresh empty one (not stored) when absent or of another type. */
    public CompoundTag m_128469_(String key) {
        return entries.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public void m_128473_(String key) {
        entries.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag result = new CompoundTag();
        for (Map.Entry<String, Tag> e : entries.entrySet()) {
            result.entries.put(e.getKey(), e.getValue().copy());
        }
        return result;
    }

    @Override
    public CompoundTag m_6426_() {
        return copy();
    }
}
