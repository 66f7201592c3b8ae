// Stand-in of the game: a boat item that puts a boat on the clicked block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.context.UseOnContext;

public class BoatItem extends Item {
    public BoatItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Block clicks only; the game's boat item ray-casts on use and can land on water.
        if (!context.m_43725_().f_46443_) {
            BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
            Boat boat = EntityType.f_20552_.m_20615_(context.m_43725_());
            boat.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, context.m_43723_().m_146908_(), 0.0F);
            context.m_43725_().m_7967_(boat);
            if (!context.m_43723_().m_7500_()) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
