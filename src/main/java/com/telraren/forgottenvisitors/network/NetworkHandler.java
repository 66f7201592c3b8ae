/*
 * Sets up the mod's single Forge network channel, assigns ids to its packet classes, and offers a
 * helper for sending a message to one player. register() binds seven packet record classes to
 * sequential ids: six flow from server to client and one, SubmitDevPasswordPacket, flows from
 * client to server. Both sides must run register() before anything is sent. Other code builds a
 * packet record and passes it to sendToPlayer, and the channel encodes it with the functions
 * registered here.
 */
package com.telraren.forgottenvisitors.network;

import com.telraren.forgottenvisitors.network.packet.JumpscarePacket;
import com.telraren.forgottenvisitors.network.packet.MorphSyncPacket;
import com.telraren.forgottenvisitors.network.packet.OpenConfigScreenPacket;
import com.telraren.forgottenvisitors.network.packet.OpenDevPasswordScreenPacket;
import com.telraren.forgottenvisitors.network.packet.SeveredLimbsPacket;
import com.telraren.forgottenvisitors.network.packet.SubmitDevPasswordPacket;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * The channel is named forgotten_visitors:main and both accepted-version predicates compare
     * with PROTOCOL::equals, so a peer reporting any version string other than "1" fails the
     * check; change PROTOCOL whenever a packet's wire layout changes.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("forgotten_visitors", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    /**
     * Next id to hand out, starting at 0: OpenConfigScreenPacket gets 0 and VisitorWarningPacket
     * gets 6. Both sides must register the same classes in the same order for the ids to line up.
     */
    private static int packetId;
    private static boolean registered;

    private NetworkHandler() {
    }

    public static void register() {
        // Without this guard a second call would carry on counting from 7 and register the same
        // classes again under new ids.
        if (registered) {
            return;
        }

        registered = true;
        CHANNEL.registerMessage(packetId++, OpenConfigScreenPacket.class, OpenConfigScreenPacket::encode, OpenConfigScreenPacket::decode,
                OpenConfigScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, MorphSyncPacket.class, MorphSyncPacket::encode, MorphSyncPacket::decode,
                MorphSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, JumpscarePacket.class, JumpscarePacket::encode, JumpscarePacket::decode,
                JumpscarePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, SeveredLimbsPacket.class, SeveredLimbsPacket::encode, SeveredLimbsPacket::decode,
                SeveredLimbsPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, OpenDevPasswordScreenPacket.class, OpenDevPasswordScreenPacket::encode,
                OpenDevPasswordScreenPacket::decode, OpenDevPasswordScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // The one serverbound message; its handler may answer with an OpenConfigScreenPacket
        // through sendToPlayer.
        CHANNEL.registerMessage(packetId++, SubmitDevPasswordPacket.class, SubmitDevPasswordPacket::encode,
                SubmitDevPasswordPacket::decode, SubmitDevPasswordPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, VisitorWarningPacket.class, VisitorWarningPacket::encode,
                VisitorWarningPacket::decode, VisitorWarningPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
