/*
 * Queues sounds to play after a delay and plays them from the server tick handler. playLater
 * stores each sound with its dimension key and a target tick. At the end phase of each server
 * tick, onServerTick plays every due entry and removes it. The queue is static, but the handler is
 * an instance method, so an instance must be registered on the event bus for anything to play.
 */
package com.telraren.forgottenvisitors.sound;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DelayedSoundEvents {
    /**
     * A ConcurrentLinkedQueue lets entries be added while the tick loop iterates and removes them
     * through its iterator.
     */
    private static final Queue<ScheduledSound> SOUNDS = new ConcurrentLinkedQueue<>();

    public static void playLater(ServerLevel level, int delayTicks, double x, double y, double z,
                                 SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The target is m_129921_ plus delayTicks, e.g. 100 + 20 = 120; a zero or negative delay
        // plays at the next end phase.
        SOUNDS.add(new ScheduledSound(
                level.m_46472_(),
                level.m_7654_().m_129921_() + delayTicks,
                x, y, z, sound, source, volume, pitch
        ));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        int tick = event.getServer().m_129921_();

        // Play and drop every sound whose scheduled server tick has been reached
        Iterator<ScheduledSound> it = SOUNDS.iterator();
        while (it.hasNext()) {
            ScheduledSound scheduled = it.next();
            if (scheduled.tick <= tick) {
                // The level is looked up by key only when the sound is due; if it is null the
                // sound is skipped but still removed.
                ServerLevel level = event.getServer().m_129880_(scheduled.dimension);
                if (level != null) {
                    level.m_6263_(null, scheduled.x, scheduled.y, scheduled.z, scheduled.sound, scheduled.source, scheduled.volume, scheduled.pitch);
                }
                it.remove();
            }
        }
    }

    private record ScheduledSound(ResourceKey<Level> dimension, int tick, double x, double y, double z,
                                  SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
