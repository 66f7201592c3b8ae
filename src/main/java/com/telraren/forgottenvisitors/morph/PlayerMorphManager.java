/*
 * Keeps a player's morph in their persistent data under MORPH_TAG, mirrors it into attribute
 * modifiers with fixed UUIDs, and sends a MorphSyncPacket to the player and everyone tracking
 * them. Every public mutator first runs ensureDoubleHealth, which adds a one-time +20 modifier.
 * applyMorph and clearMorph follow the same order: update the tag, add or remove modifiers, call
 * m_6210_, then sync.
 */
package com.telraren.forgottenvisitors.morph;

import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.MorphSyncPacket;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.PacketDistributor;

public final class PlayerMorphManager {
    public static final String MORPH_TAG = "ForgottenVisitorsMorph";

    /**
     * Fixed UUIDs let each modifier be found and removed later; PLAYER_HEALTH_MODIFIER is never
     * removed here, while the other three are cleared on every morph change.
     */
    private static final UUID PLAYER_HEALTH_MODIFIER = UUID.fromString("8d275de1-cc6a-4f84-9513-e234a4c75fda");
    private static final UUID HEALTH_MODIFIER = UUID.fromString("24679fea-6a9d-4e87-8364-572215dc9589");
    private static final UUID SPEED_MODIFIER = UUID.fromString("e869e730-a49a-4772-9d7d-d31d4df59ed1");
    private static final UUID ATTACK_MODIFIER = UUID.fromString("baf66d41-1263-449c-944a-e97c88b22df7");

    private PlayerMorphManager() {
    }

    public static void applyDefaultIfNeeded(ServerPlayer player) {
        ensureDoubleHealth(player);

        CompoundTag data = player.getPersistentData();
        // With no tag yet, MICKEY_MORPH is applied without stat modifiers. A stored id is
        // reapplied with modifiers unless it is MICKEY_MORPH, and an unrecognised id leaves the
        // player untouched apart from the health step above.
        if (!data.m_128441_(MORPH_TAG)) {
            applyMorph(player, MorphType.MICKEY_MORPH, false);
        } else {
            MorphType type = MorphType.fromId(data.m_128461_(MORPH_TAG));
            if (type != null) {
                applyMorph(player, type, type != MorphType.MICKEY_MORPH);
            }
        }
    }

    public static void applyMorph(ServerPlayer player, MorphType type, boolean applyDevStats) {
        ensureDoubleHealth(player);

        CompoundTag data = player.getPersistentData();
        data.m_128359_(MORPH_TAG, type.id());

        if (applyDevStats) {
            applyAttributeModifiers(player, type);
        } else {
            clearAttributeModifiers(player);
        }

        player.m_6210_();
        sync(player, type);
    }

    public static void clearMorph(ServerPlayer player) {
        ensureDoubleHealth(player);

        CompoundTag data = player.getPersistentData();
        data.m_128473_(MORPH_TAG);
        clearAttributeModifiers(player);

        player.m_6210_();
        sync(player, null);
    }

    public static void ensureDoubleHealth(ServerPlayer player) {
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        if (health == null) return;

        // An existing modifier ends the method, so repeated calls never stack the +20.
        if (health.m_22111_(PLAYER_HEALTH_MODIFIER) != null) return;

        float previousMax = player.m_21233_();
        float previousHealth = player.m_21223_();
        health.m_22118_(new AttributeModifier(PLAYER_HEALTH_MODIFIER, "Forgotten Visitors second health bar", 20.0D, AttributeModifier.Operation.ADDITION));

        // Keeps the health fraction across the change, clamped between 1 and the new reading; e.g.
        // 10 of 20 before and 40 after gives min(40, max(1, 20)) = 20. A non-positive old maximum
        // counts as full health.
        float ratio = previousMax <= 0.0F ? 1.0F : previousHealth / previousMax;
        player.m_21153_(Math.min(player.m_21233_(), Math.max(1.0F, player.m_21233_() * ratio)));
    }

    public static MorphType getMorph(ServerPlayer player) {
        return MorphType.fromId(player.getPersistentData().m_128461_(MORPH_TAG));
    }

    private static void applyAttributeModifiers(ServerPlayer player, MorphType type) {
        // Clearing first makes each fixed UUID absent before it is added again, and the health
        // step makes baseMaxHealth include the +20.
        clearAttributeModifiers(player);
        ensureDoubleHealth(player);

        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        double baseMaxHealth = player.m_21233_();
        // Adds only the shortfall: THE_FACE's 1000 against a reading of 40 adds 960, then health
        // is set to the new maximum. A type at or below the reading gets no health modifier.
        if (health != null && type.maxHealth() > baseMaxHealth) {
            health.m_22118_(new AttributeModifier(HEALTH_MODIFIER, "Forgotten Visitors morph health", type.maxHealth() - baseMaxHealth, AttributeModifier.Operation.ADDITION));
            player.m_21153_(player.m_21233_());
        }

        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed != null && type.playerSpeedMultiplier() != 0.0D) {
            speed.m_22118_(new AttributeModifier(SPEED_MODIFIER, "Forgotten Visitors morph speed", type.playerSpeedMultiplier(), AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        // Adds only the damage above 1, so THE_FACE's 2.5 becomes +1.5.
        if (damage != null && type.attackDamage() > 1.0D) {
            damage.m_22118_(new AttributeModifier(ATTACK_MODIFIER, "Forgotten Visitors morph attack", type.attackDamage() - 1.0D, AttributeModifier.Operation.ADDITION));
        }
    }

    private static void clearAttributeModifiers(ServerPlayer player) {
        removeModifier(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER);
        removeModifier(player.m_21051_(Attributes.f_22279_), SPEED_MODIFIER);
        removeModifier(player.m_21051_(Attributes.f_22281_), ATTACK_MODIFIER);

        // Once the modifiers are gone, current health may exceed the lowered maximum, so it is
        // clamped down.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static void removeModifier(AttributeInstance attribute, UUID uuid) {
        if (attribute != null && attribute.m_22111_(uuid) != null) {
            attribute.m_22120_(uuid);
        }
    }

    private static void sync(ServerPlayer player, MorphType type) {
        // A cleared morph is sent as an empty string.
        NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new MorphSyncPacket(player.m_19879_(), type == null ? "" : type.id()));
    }
}
