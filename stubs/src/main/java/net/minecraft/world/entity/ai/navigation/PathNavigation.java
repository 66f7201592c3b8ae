// Stand-in of the game: navigation without pathfinding; it walks straight at its target at its speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true here; the game returns false when it finds no path.
     */
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public boolean m_26571_() {
        return targetEntity == null && targetPos == null;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    /** Where it is heading, or null when done. */
    public Vec3 target() {
        if (targetEntity != null) {
            return targetEntity.m_6084_() ? targetEntity.m_20182_() : null;
        }
        return targetPos;
    }

    public void tick() {
        Vec3 target = target();
        if (target == null) {
            m_26573_();
            return;
        }
        double dx = target.f_82479_ - mob.m_20185_();
        double dz = target.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2.0D + 0.5D : 0.5D;
        if (distance <= reach) {
            m_26573_();
            return;
        }
        double speed = speedModifier * mob.m_21133_(Attributes.f_22279_);
        Vec3 motion = mob.m_20184_();
        // A mob already moving faster than it walks (a dodge, a dash, a leap) keeps that motion until it slows.
        if (motion.m_165925_() <= speed * speed) {
            mob.m_20334_(dx / distance * speed, motion.f_82480_, dz / distance * speed);
        }
        mob.m_146922_((float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
        if (mob.f_19862_ && mob.m_20096_()) {
            mob.m_21569_().m_24901_();
        }
    }
}
