/*
 * Acts as a field-less signal that makes the client open the developer password screen. encode
 * writes nothing and decode reads nothing, so the packet's type is its whole meaning. handle
 * queues ClientPacketHandlers.openDevPasswordScreen on the main thread of a client.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the developer password screen on the client. It carries no fields.
 */
public record OpenDevPasswordScreenPacket() {
    public static void encode(OpenDevPasswordScreenPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenDevPasswordScreenPacket decode(FriendlyByteBuf buffer) {
        return new OpenDevPasswordScreenPacket();
    }

    public static void handle(OpenDevPasswordScreenPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The method reference replaces the inner lambda the other packets use; either way
        // DistExecutor gets a supplier of the runnable.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> ClientPacketHandlers::openDevPasswordScreen));
        context.setPacketHandled(true);
    }
}
