// Stand-in of the game: a right click on a block face with an item.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;
    private final Direction face;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction face) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.face = face;
    }

    public Level m_43725_() {
        // Needs a player here; the game's context stores its own level and allows a null player.
        return player.m_9236_();
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return player.m_21120_(hand);
    }

    public BlockPos m_8083_() {
        return clickedPos;
    }

    public Direction m_43719_() {
        return face;
    }
}
