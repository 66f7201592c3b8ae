/*
 * Plays randomized voicelines while chasing a player and sends that player a jumpscare when a hit
 * lands. Each m_8107_ call counts both cooldowns down and, while m_5448_() holds a Player, tries a
 * voiceline. hadPlayerTarget marks the first such call as a fresh detection. m_7327_ sends a
 * JumpscarePacket carrying getJumpscareId when the hit lands, jumpscares are enabled and the
 * jumpscare cooldown has run out. Subclasses supply the sound list and the id.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.JumpscarePacket;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public abstract class VoicedVisitorEntity extends AbstractForgottenVisitorEntity {
    /**
     * Number of m_8107_ calls left before another voiceline may play.
     */
    private int voiceCooldown;
    private int jumpscareCooldown;
    /**
     * True while the previous call saw a Player in m_5448_(), so only a change from no player to a
     * player counts as a fresh detection.
     */
    private boolean hadPlayerTarget;

    protected VoicedVisitorEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // While the level's f_46443_ flag is set, nothing below runs and both cooldowns stay
        // unchanged.
        if (m_9236_().f_46443_) {
            return;
        }

        if (voiceCooldown > 0) {
            voiceCooldown--;
        }
        if (jumpscareCooldown > 0) {
            jumpscareCooldown--;
        }

        if (m_5448_() instanceof Player) {
            maybePlayVoiceline(!hadPlayerTarget);
            hadPlayerTarget = true;
        } else {
            hadPlayerTarget = false;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof ServerPlayer player) {
            if (jumpscareCooldown <= 0 && FVConfig.JUMPSCARES_ENABLED.get()) {
                NetworkHandler.sendToPlayer(player, new JumpscarePacket(getJumpscareId()));
                // Set only when a packet is actually sent, so a blocked jumpscare leaves the next
                // hit free to send one.
                jumpscareCooldown = 220;
            }
        }
        return hurt;
    }

    private void maybePlayVoiceline(boolean newlyDetected) {
        List<RegistryObject<SoundEvent>> voices = getVoicelines();
        // The cooldown is left untouched here, so a skipped attempt is tried again on the next
        // call.
        if (!FVConfig.SOUNDS_ENABLED.get() || voiceCooldown > 0 || voices.isEmpty()) {
            return;
        }

        SoundEvent voice = voices.get(m_217043_().m_188503_(voices.size())).get();
        m_5496_(voice, newlyDetected ? 3.6F : 3.0F, 0.86F + m_217043_().m_188501_() * 0.16F);
        // A fresh detection plays louder (3.6 rather than 3.0) and waits 95 plus m_188503_(55)
        // calls, while an ongoing chase waits 150 plus m_188503_(120).
        voiceCooldown = newlyDetected ? 95 + m_217043_().m_188503_(55) : 150 + m_217043_().m_188503_(120);
    }

    protected abstract List<RegistryObject<SoundEvent>> getVoicelines();
    protected abstract String getJumpscareId();
}
