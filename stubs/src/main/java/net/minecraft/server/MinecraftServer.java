// Stand-in of the game: the integrated server; its levels, tick count, commands, owner, operators and task queue.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer extends BlockableEventLoop {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> connected = new ArrayList<>();
    private final Map<UUID, Integer> operators = new HashMap<>();
    private final Commands commands;
    private final GameProfile owner;
    private int tickCount;

    /** A single-player world's server, owned by the player who opened it. */
    public MinecraftServer(GameProfile owner) {
        this.owner = owner;
        // Only the overworld is created in this stub, unlike Minecraft's server, which also loads
        // the nether and the end.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        commands = new Commands();
    }

    public int m_129921_() {
        return tickCount;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Commands m_129892_() {
        return commands;
    }

    /**
     * Does nothing in this stub, unlike Minecraft, where halt stops the server's run loop.
     */
    public void halt() {
    }

    // Players

    public void connect(ServerPlayer player) {
        connected.add(player);
    }

    public void disconnect(ServerPlayer player) {
        connected.remove(player);
    }

    public boolean isConnected(ServerPlayer player) {
        return connected.contains(player);
    }

    public boolean m_7779_(GameProfile profile) {
        return owner.getId().equals(profile.getId());
    }

    public void setPermissionLevel(GameProfile profile, int level) {
        operators.put(profile.getId(), level);
    }

    public int getPermissionLevel(GameProfile profile) {
        return operators.getOrDefault(profile.getId(), 0);
    }

    public CommandSourceStack sourceFor(ServerPlayer player) {
        return new CommandSourceStack(this, player, getPermissionLevel(player.m_36316_()));
    }

    // Ticks

    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        flushParticles();
    }

    public void flushParticles() {
        levels.values().forEach(ServerLevel::flushParticles);
    }
}
