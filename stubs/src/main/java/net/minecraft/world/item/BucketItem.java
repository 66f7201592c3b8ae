// Stand-in of the game: a bucket that pours its fluid on the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BucketItem extends Item {
    private final Block fluidBlock;

    public BucketItem(Block fluidBlock, Properties properties) {
        super(properties);
        this.fluidBlock = fluidBlock;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        if (!context.m_43725_().m_8055_(pos).m_60795_()) {
            return InteractionResult.FAIL;
        }
        if (!context.m_43725_().f_46443_) {
            // Stays full here; in the game a survival player gets an empty bucket back.
            context.m_43725_().m_46597_(pos, fluidBlock.m_49966_(), 3);
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
