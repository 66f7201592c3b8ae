// Stand-in of the game: plays sounds by printing them, and keeps the tickable ones while they run.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<TickableSoundInstance> active = new ArrayList<>();

    public SoundManager() {
    }

    /** play: prints the sound; a tickable one stays active until it stops or is stopped. */
    public void m_120367_(SoundInstance sound) {
        String where = sound.m_7796_() || sound.m_7438_() == SoundInstance.Attenuation.NONE
                ? "ui"
                : String.format(Locale.ROOT, "%.2f %.2f %.2f", sound.m_7772_(), sound.m_7780_(), sound.m_7778_());
        System.out.println(String.format(Locale.ROOT, "[sound] %s %s %.2f %.2f",
                sound.m_7904_(), where, sound.m_7769_(), sound.m_7783_()));
        if (sound instanceof TickableSoundInstance tickable && !active.contains(tickable)) {
            active.add(tickable);
        }
    }

    /** stop: only a sound that is still active is stopped. */
    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) {
            printStop(sound);
        }
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        // Only tickable sounds count; the game's reports any sound still playing.
        return active.contains(sound);
    }

    /** For the launcher, once a game tick: ticks each active sound and drops those that stopped. */
    public void tick() {
        for (TickableSoundInstance sound : new ArrayList<>(active)) {
            if (!active.contains(sound)) {
                continue;
            }
            sound.m_7788_();
            if (sound.m_7801_() && active.remove(sound)) {
                printStop(sound);
            }
        }
    }

    private static void printStop(SoundInstance sound) {
        System.out.println("[sound] stop " + sound.m_7904_());
    }
}
