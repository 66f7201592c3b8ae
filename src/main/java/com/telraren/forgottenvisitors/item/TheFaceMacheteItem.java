/*
 * A GeckoLib sword item that registers no animation controllers and hands client rendering to a
 * lazily built MacheteRenderer. Its hit override keeps the parent result but also calls m_21011_
 * on a player attacker. A static helper queues three hit sounds at one position: the first at
 * once, the other two through DelayedSoundEvents.
 */
package com.telraren.forgottenvisitors.item;

import com.telraren.forgottenvisitors.client.renderer.MacheteRenderer;
import com.telraren.forgottenvisitors.registry.ModSounds;
import com.telraren.forgottenvisitors.sound.DelayedSoundEvents;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TheFaceMacheteItem extends SwordItem implements GeoItem {
    /**
     * Per-item GeckoLib cache built from this instance; getAnimatableInstanceCache returns this
     * same object every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TheFaceMacheteItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
        // Registers this item with GeckoLib as a synced animatable during construction.
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The parent result is captured first and returned unchanged, so the player-only call
        // below never alters the outcome.
        boolean result = super.m_7579_(stack, target, attacker);

        if (attacker instanceof Player player) {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
        }
        return result;
    }

    /**
     * Plays THE_FACE_HIT1 through m_6263_ with a null first argument, then passes HIT2 and HIT3 to
     * DelayedSoundEvents.playLater with delays 20 and 40, all at volume and pitch 1.0 in the
     * HOSTILE source.
     */
    public static void playSlashSequence(ServerLevel level, double x, double y, double z) {
        level.m_6263_(null, x, y, z, ModSounds.THE_FACE_HIT1.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        DelayedSoundEvents.playLater(level, 20, x, y, z, ModSounds.THE_FACE_HIT2.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        DelayedSoundEvents.playLater(level, 40, x, y, z, ModSounds.THE_FACE_HIT3.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers for the machete.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and reused afterwards, one per
                // extensions object given to the consumer.
                if (renderer == null) {
                    renderer = new MacheteRenderer();
                }
                return renderer;
            }
        });
    }
}
