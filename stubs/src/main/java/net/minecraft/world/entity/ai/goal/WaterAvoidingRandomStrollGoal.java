// Stand-in of the game: now and then walks to a random dry spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private BlockPos wanted;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(60) != 0) {
            return false;
        }
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = mob.m_20183_().m_123341_() + mob.m_217043_().m_188503_(21) - 10;
            int z = mob.m_20183_().m_123343_() + mob.m_217043_().m_188503_(21) - 10;
            int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (mob.m_9236_().m_6425_(pos).m_76178_() && mob.m_9236_().m_6425_(pos.m_7495_()).m_76178_()) {
                wanted = pos;
                return true;
            }
        }
        return false;
    }

    /**
     * The game's goal also stops when the mob is being ridden; here only finished navigation ends
     * it.
     */
    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wanted.m_123341_() + 0.5D, wanted.m_123342_(), wanted.m_123343_() + 0.5D, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
