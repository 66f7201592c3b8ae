// Stand-in of the game: the background music player (the stand-in plays no vanilla music).
package net.minecraft.client.sounds;

public class MusicManager {
    public MusicManager() {
    }

    /** tick: no vanilla music is ever started. */
    public void m_120184_() {
    }

    /** stopPlaying: there is no vanilla music playing, so nothing stops. */
    public void m_120186_() {
    }
}
