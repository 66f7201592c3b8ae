// Stand-in of the game: the server side of the player, with its game mode and permission level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** The part of the persistent data that Forge keeps when a player is cloned. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final MinecraftServer f_8924_;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) {
            return false;
        }
        // Only the mode is stored, while Minecraft also updates abilities such as flight.
        gameMode = mode;
        return true;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean m_20310_(int level) {
        return f_8924_.getPermissionLevel(m_36316_()) >= level;
    }

    /** Shown in the player's chat, when this player is the one connected. */
    @Override
    public void m_213846_(Component message) {
        if (f_8924_.isConnected(this)) {
            System.out.println("[chat] " + MutableComponent.describe(message));
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = dead;
        super.m_6667_(source);
        if (!wasDead && dead) {
            // Everything is always dropped, while Minecraft keeps the inventory when the
            // keepInventory rule is on.
            for (ItemStack stack : m_150109_().removeAll()) {
                m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
            }
        }
    }

    /** Takes over what a respawned player keeps: the persisted part of the persistent data and the game mode. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        if (old.getPersistentData().m_128441_(PERSISTED_NBT_TAG)) {
            getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.getPersistentData().m_128469_(PERSISTED_NBT_TAG).m_6426_());
        }
        gameMode = old.gameMode;
        if (keepEverything) {
            m_150109_().copyFrom(old.m_150109_());
        }
    }
}
