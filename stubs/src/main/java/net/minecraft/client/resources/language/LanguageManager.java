// Stand-in of the game: the client's language selection.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected = "en_us";

    public LanguageManager() {
    }

    public String getSelected() {
        return selected;
    }
}
