// Stand-in of the game: the player at the keyboard; it mirrors its server player after every tick and action.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class LocalPlayer extends AbstractClientPlayer {
    private ServerPlayer serverPlayer;

    /**
     * The game's takes the client, connection, stats and recipe book, not a server player.
     */
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
        m_20234_(serverPlayer.m_19879_());
        syncFromServer();
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public void setServerPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    /** Copies what the server tells the client about its player: place, motion, pose, health, hands and swing. */
    public void syncFromServer() {
        m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
        m_20256_(serverPlayer.m_20184_());
        m_6853_(serverPlayer.m_20096_());
        f_19862_ = serverPlayer.f_19862_;
        m_20124_(serverPlayer.m_20089_());
        m_6858_(serverPlayer.m_20142_());
        m_150109_().copyFrom(serverPlayer.m_150109_());
        f_20911_ = serverPlayer.f_20911_;
        m_21153_(serverPlayer.m_21223_());
    }

    @Override
    public boolean m_7500_() {
        return serverPlayer.m_7500_();
    }

    @Override
    public boolean m_5833_() {
        return serverPlayer.m_5833_();
    }

    @Override
    public float m_21233_() {
        return serverPlayer == null ? super.m_21233_() : serverPlayer.m_21233_();
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The game's plays the sound at the player; this prints it.
        net.minecraft.world.level.Level.printSound(sound, m_20185_(), m_20186_(), m_20189_(), volume, pitch);
    }

    /** The client copy only counts its age; the server player does the real tick. */
    @Override
    public void m_8119_() {
        f_19797_++;
    }
}
