// Stand-in of the game: one sprite placed on a texture atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents) {
        // No atlas position is kept, unlike the game.
        this.contents = contents;
    }

    /** contents */
    public SpriteContents m_245424_() {
        return contents;
    }

    /** uploadFirstFrame: sends the sprite's pixels to the atlas, printed instead. */
    public void m_118416_() {
        System.out.println("[texture] upload " + contents.m_246162_());
    }
}
