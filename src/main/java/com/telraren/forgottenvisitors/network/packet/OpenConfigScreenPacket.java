/*
 * Sends one boolean that ClientPacketHandlers.openConfigScreen uses to pick the normal or the
 * developer config screen. The flag is written and read as the only content of the buffer.
 * Handling is deferred to the main thread and limited to a client distribution.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the config screen on the client; devMode selects the developer screen with the morph tools.
 */
public record OpenConfigScreenPacket(boolean devMode) {
    public static void encode(OpenConfigScreenPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.devMode);
    }

    public static OpenConfigScreenPacket decode(FriendlyByteBuf buffer) {
        return new OpenConfigScreenPacket(buffer.readBoolean());
    }

    public static void handle(OpenConfigScreenPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandlers.openConfigScreen(packet.devMode())));
        // The packet is marked handled at once, even though the screen opens later on the queued
        // task.
        context.setPacketHandled(true);
    }
}
