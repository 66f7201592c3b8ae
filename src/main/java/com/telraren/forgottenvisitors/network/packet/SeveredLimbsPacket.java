/*
 * Sends an entity id and a limb mask to clients, which pass both unchanged to
 * ClientPacketHandlers.syncSeveredLimbs on the main thread.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SeveredLimbsPacket(int entityId, int limbMask) {
    public static void encode(SeveredLimbsPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
        // entityId uses writeInt while limbMask uses m_130130_; decode pairs them with readInt and
        // m_130242_ in the same order.
        buffer.m_130130_(packet.limbMask);
    }

    public static SeveredLimbsPacket decode(FriendlyByteBuf buffer) {
        return new SeveredLimbsPacket(buffer.readInt(), buffer.m_130242_());
    }

    public static void handle(SeveredLimbsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandlers.syncSeveredLimbs(packet.entityId(), packet.limbMask())));
        // Marked handled right away, while the queued client call runs later.
        context.setPacketHandled(true);
    }
}
