// Stand-in of the game: the client's language selection.
package net.minecraft.client.resources.language;

public class LanguageManager {
    public LanguageManager() {
    }
}
