// Stand-in of the game: the kind of a synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    public EntityDataSerializer(Class<T> type) {
    }
}
