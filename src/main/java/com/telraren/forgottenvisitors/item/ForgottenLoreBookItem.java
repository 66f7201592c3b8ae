/*
 * Gives the lore book its use action. A right-click where the level's f_46443_ flag is set opens
 * ForgottenLoreBookScreen through DistExecutor, so the screen class is only touched in a client
 * distribution. The held stack is returned in the result either way.
 */
package com.telraren.forgottenvisitors.item;

import com.telraren.forgottenvisitors.client.gui.ForgottenLoreBookScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The lore book. Using it opens ForgottenLoreBookScreen on the client; the server does nothing.
 */
public class ForgottenLoreBookItem extends Item {
    public ForgottenLoreBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The screen opens only when f_46443_ is set; otherwise the method just builds the result.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> Minecraft.m_91087_().m_91152_(new ForgottenLoreBookScreen()));
        }
        // The result's second argument is the same f_46443_ flag, so the result differs between
        // the two sides.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
