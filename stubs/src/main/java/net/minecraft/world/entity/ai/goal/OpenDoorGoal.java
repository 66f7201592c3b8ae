// Stand-in of the game: opens a closed door the mob walks into, and closes it again after a second if asked.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos doorPos;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8036_() {
        // This stub only looks at the two blocks ahead after the mob bumps into something; the
        // game's goal needs a door on the mob's current ground path.
        if (!mob.f_19862_) {
            return false;
        }
        Direction facing = mob.m_6350_();
        for (int y = 0; y <= 1; y++) {
            BlockPos pos = mob.m_20183_().m_121945_(facing).m_6630_(y);
            BlockState state = mob.m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof DoorBlock door && !door.isOpen(state)) {
                doorPos = pos;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return closeDoor && forgetTime > 0;
    }

    @Override
    public void m_8056_() {
        forgetTime = 20;
        setOpen(true);
    }

    @Override
    public void m_8041_() {
        if (closeDoor) {
            setOpen(false);
        }
    }

    @Override
    public void m_8037_() {
        forgetTime--;
    }

    private void setOpen(boolean open) {
        BlockState state = mob.m_9236_().m_8055_(doorPos);
        if (state.m_60734_() instanceof DoorBlock) {
            mob.m_9236_().m_46597_(doorPos, state.withValue(open ? 1 : 0), 3);
        }
    }
}
