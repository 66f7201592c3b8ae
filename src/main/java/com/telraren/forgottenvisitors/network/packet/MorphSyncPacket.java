/*
 * Carries an entity id and a morph id string from server to client, where both go to
 * ClientPacketHandlers.syncMorph on the client's main thread.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record MorphSyncPacket(int entityId, String morphId) {
    public static void encode(MorphSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
        buffer.m_130070_(packet.morphId);
    }

    public static MorphSyncPacket decode(FriendlyByteBuf buffer) {
        // Reads the int first and then the string via m_130277_, in the order encode writes them,
        // so the two methods must change together.
        return new MorphSyncPacket(buffer.readInt(), buffer.m_130277_());
    }

    public static void handle(MorphSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The nested suppliers in unsafeRunWhenOn keep ClientPacketHandlers from loading unless
        // the code runs on the client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandlers.syncMorph(packet.entityId(), packet.morphId())));
        context.setPacketHandled(true);
    }
}
