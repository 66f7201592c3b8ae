// Stand-in of the game: an entity's synced values; a changed value is marked dirty until it is sent.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new ConcurrentHashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();
    /**
     * This stub only sets dirty marks and has no way to read or clear them, unlike Minecraft,
     * which collects and clears them when it sends values.
     */
    private final Map<Integer, Boolean> dirty = new HashMap<>();

    /** Ids follow on from the entity's superclasses, so a subclass never reuses one of its parents' ids. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_IDS.containsKey(owner)) {
            id = LAST_IDS.get(owner) + 1;
        } else {
            int parent = -1;
            for (Class<?> type = owner.getSuperclass(); type != null; type = type.getSuperclass()) {
                if (LAST_IDS.containsKey(type)) {
                    parent = LAST_IDS.get(type);
                    break;
                }
            }
            id = parent + 1;
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        LAST_IDS.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        // Only duplicates are checked in this stub, unlike Minecraft, which also rejects ids over
        // 254 and serializers that are not registered.
        if (values.containsKey(key.id())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        }
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Unknown data value id " + key.id());
        }
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (!java.util.Objects.equals(old, value)) {
            // No entity is told of the change in this stub, unlike Minecraft, which calls the
            // entity's onSyncedDataUpdated.
            values.put(key.id(), value);
            dirty.put(key.id(), true);
        }
    }
}
