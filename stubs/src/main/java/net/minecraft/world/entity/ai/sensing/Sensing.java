// Stand-in of the game: a mob's line-of-sight checks, remembered for the tick.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;
    private final Map<Entity, Boolean> seen = new HashMap<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
        seen.clear();
    }

    public boolean m_148306_(Entity target) {
        return seen.computeIfAbsent(target, this::canSee);
    }

    /** Steps from eye to eye every tenth of a block; a block that stops movement blocks the sight. */
    private boolean canSee(Entity target) {
        if (target.m_9236_() != mob.m_9236_()) {
            return false;
        }
        Vec3 from = mob.m_146892_();
        Vec3 to = target.m_146892_();
        Vec3 step = to.m_82546_(from);
        int steps = (int) Math.ceil(step.m_82553_() * 10.0D);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.m_82549_(step.m_82490_(i / (double) steps));
            if (mob.m_9236_().m_8055_(BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_)).m_280555_()) {
                return false;
            }
        }
        return true;
    }
}
