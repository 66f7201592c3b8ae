// Stand-in of the game: named map of tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CompoundTag implements Tag {
    private final Map<String, Tag> entries = new LinkedHashMap<>();

    public CompoundTag() {
    }

    public Tag m_128365_(String key, Tag value) {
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
