// Stand-in of the game: the client options.
package net.minecraft.client;

public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;

    public Options() {
    }
}
