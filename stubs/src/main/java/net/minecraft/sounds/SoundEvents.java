// Stand-in of the game: the few vanilla sounds the stand-in plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GENERIC_HURT = SoundEvent.m_262824_(new ResourceLocation("entity.generic.hurt"));
    public static final SoundEvent PLAYER_HURT = SoundEvent.m_262824_(new ResourceLocation("entity.player.hurt"));

    private SoundEvents() {
    }
}
