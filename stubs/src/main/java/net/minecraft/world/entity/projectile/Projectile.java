// Stand-in of the game: a thrown or shot entity that flies, hits the first entity or block in its way and is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /**
     * inaccuracy is ignored here; the game's projectile adds a random spread scaled by it and
     * turns to face its flight.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
    }

    protected float gravity() {
        return 0.03F;
    }

    protected void onHitEntity(Entity target) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        Vec3 motion = m_20184_();
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82386_(motion.f_82479_, motion.f_82480_, motion.f_82481_).m_82400_(0.3D))) {
            if (target != owner && target.m_6084_()) {
                onHitEntity(target);
                m_146870_();
                return;
            }
        }
        move(motion);
        if (f_19862_ || f_19863_) {
            m_146870_();
            return;
        }
        m_20256_(motion.m_82490_(0.99D).m_82520_(0.0D, -gravity(), 0.0D));
    }
}
