// Stand-in of the game: an item that places its block on the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        block.setItem(this);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Needs air beside the face; the game also places into replaceable blocks like tall grass.
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        if (!context.m_43725_().m_8055_(pos).m_60795_()) {
            return InteractionResult.FAIL;
        }
        if (!context.m_43725_().f_46443_) {
            context.m_43725_().m_46597_(pos, block.m_49966_(), 3);
            if (!context.m_43723_().m_7500_()) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
