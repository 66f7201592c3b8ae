// Stand-in of the game: a snowball, thrown where the player looks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SnowballItem extends Item {
    public SnowballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            Snowball snowball = EntityType.f_20477_.m_20615_(level);
            Vec3 look = player.m_20154_();
            snowball.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
            snowball.m_5602_(player);
            // No spread or throw sound here; the game throws with inaccuracy 1 and plays a sound.
            snowball.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 0.0F);
            level.m_7967_(snowball);
            if (!player.m_7500_()) {
                stack.m_41774_(1);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
