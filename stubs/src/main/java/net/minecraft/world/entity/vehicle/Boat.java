// Stand-in of the game: a boat; a mob that walks into it gets in.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No floating or steering here; the game's boat floats on water and is steered by its
        // rider.
        Vec3 motion = m_20184_().m_82520_(0.0D, -0.04D, 0.0D);
        m_20256_(motion);
        move(motion);
        m_20256_(m_20184_().m_82490_(0.9D));
        if (m_9236_().f_46443_) {
            return;
        }
        for (Entity passenger : m_20197_()) {
            passenger.m_6034_(m_20185_(), m_20186_() + 0.2D, m_20189_());
        }
        if (m_20197_().size() < 2) {
            for (Mob mob : m_9236_().m_45976_(Mob.class, m_20191_().m_82400_(0.2D))) {
                if (!mob.m_20159_() && mob.m_6084_()) {
                    mob.m_20329_(this);
                    break;
                }
            }
        }
    }
}
