// Stand-in of the game: the client's connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final LocalPlayer player;

    public ClientPacketListener(MinecraftServer server, LocalPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Sends a typed command (without its slash); the server runs it for this player on its own queue. */
    public void m_246623_(String command) {
        LocalPlayer local = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        LocalPlayer sender = local != null ? local : player;
        server.execute(() -> server.m_129892_().m_230957_(server.sourceFor(sender.serverPlayer()), command));
    }
}
