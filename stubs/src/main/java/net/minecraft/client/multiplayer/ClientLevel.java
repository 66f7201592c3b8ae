// Stand-in of the game: the client's view of the world; it reads the integrated server's level, with the local player in place of its server player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;
    private LocalPlayer localPlayer;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    public void setLocalPlayer(LocalPlayer localPlayer) {
        this.localPlayer = localPlayer;
    }

    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    @Override
    public long m_46468_() {
        return serverLevel.m_46468_();
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return localPlayer == null ? List.of() : List.of(localPlayer);
    }

    @Override
    public List<Entity> entities() {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : serverLevel.entities()) {
            entities.add(localPlayer != null && entity.m_19879_() == localPlayer.m_19879_() ? localPlayer : entity);
        }
        return entities;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    /** The client does not change blocks itself; the server's change reaches it. */
    @Override
    public boolean m_46597_(BlockPos pos, BlockState state, int flags) {
        // Returns false and changes nothing; the game's client level does set the block.
        return false;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }
}
