/*
 * A client sends a typed developer password. On the server's main thread,
 * DeveloperAccess.checkPassword decides the reply: either an OpenConfigScreenPacket(true) plus a
 * dark red notice, or a red rejection message.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.command.DeveloperAccess;
import com.telraren.forgottenvisitors.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SubmitDevPasswordPacket(String password) {
    public static void encode(SubmitDevPasswordPacket packet, FriendlyByteBuf buffer) {
        // The 128 here must match the 128 passed to m_130136_ in decode.
        buffer.m_130072_(packet.password, 128);
    }

    public static SubmitDevPasswordPacket decode(FriendlyByteBuf buffer) {
        return new SubmitDevPasswordPacket(buffer.m_130136_(128));
    }

    public static void handle(SubmitDevPasswordPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender() gives null when the packet did not arrive from a player connection, and
            // then there is no one to check or reply to.
            if (player == null) {
                return;
            }

            if (DeveloperAccess.checkPassword(player, packet.password)) {
                // The screen packet goes out before the chat line, and both go only to the sender.
                NetworkHandler.sendToPlayer(player, new OpenConfigScreenPacket(true));
                player.m_213846_(Component.m_237113_("Developer access granted.").m_130940_(ChatFormatting.DARK_RED));
            } else {
                player.m_213846_(Component.m_237113_("Invalid Forgotten Visitors developer password.").m_130940_(ChatFormatting.RED));
            }
        });
        context.setPacketHandled(true);
    }
}
