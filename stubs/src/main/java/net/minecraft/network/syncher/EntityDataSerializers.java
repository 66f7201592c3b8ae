// Stand-in of the game: the kinds of synced entity values.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>(String.class);

    private EntityDataSerializers() {
    }
}
