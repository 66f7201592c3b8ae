// Stand-in of the game: the kinds of narrated text.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    /**
     * The game also has POSITION, HINT and USAGE.
     */
    TITLE
}
