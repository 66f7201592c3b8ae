/*
 * Carries one visitor id string to the client and hands it to ClientPacketHandlers.showJumpscare
 * there. encode and decode must stay mirror images, since the buffer holds nothing but that
 * string.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shows the jumpscare of the visitor with the given id on the client.
 */
public record JumpscarePacket(String type) {
    public static void encode(JumpscarePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.type);
    }

    public static JumpscarePacket decode(FriendlyByteBuf buffer) {
        return new JumpscarePacket(buffer.m_130277_());
    }

    public static void handle(JumpscarePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the call to the main thread, and the Dist.CLIENT check makes a
        // dedicated server skip it.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandlers.showJumpscare(packet.type())));
        // The packet is marked handled at once, although the jumpscare shows later on the queued
        // task.
        context.setPacketHandled(true);
    }
}
