// Stand-in of the game: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each source keeps only its causing entity; the DamageSource constructor drops the type name and
 * the direct entity.
 */
public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource m_269104_(Entity projectile, Entity owner) {
        return new DamageSource("thrown", owner, projectile);
    }

    public DamageSource m_269233_() {
        return new DamageSource("lava", null, null);
    }

    public DamageSource m_269387_() {
        return new DamageSource("onFire", null, null);
    }

    public DamageSource m_269341_() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource m_287172_() {
        return new DamageSource("genericKill", null, null);
    }
}
