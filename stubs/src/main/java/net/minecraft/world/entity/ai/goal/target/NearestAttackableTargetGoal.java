// Stand-in of the game: now and then picks the nearest valid entity of a kind as the target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored here; in the game, setting it limits the goal to targets the mob can
     * reach by a short path.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.f_26049_ = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) {
            return false;
        }
        double range = m_7623_();
        LivingEntity best = null;
        double bestDistance = range * range;
        for (T candidate : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82377_(range, 4.0D, range))) {
            double distance = f_26135_.m_20280_(candidate);
            if (candidate == f_26135_ || !candidate.m_6084_() || distance > bestDistance
                    || selector != null && !selector.test(candidate) || !f_26135_.m_6779_(candidate)
                    || f_26136_ && !f_26135_.m_21574_().m_148306_(candidate)) {
                continue;
            }
            best = candidate;
            bestDistance = distance;
        }
        f_26137_ = best;
        return best != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        super.m_8056_();
    }
}
