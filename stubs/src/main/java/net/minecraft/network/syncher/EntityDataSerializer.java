// Stand-in of the game: the kind of a synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    private final Class<T> type;

    public EntityDataSerializer(Class<T> type) {
        this.type = type;
    }

    public Class<T> type() {
        return type;
    }
}
