// Stand-in of the game: a texture atlas holding sprites by name.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final ResourceLocation MISSING = new ResourceLocation("minecraft", "missingno");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private final TextureAtlasSprite missing;

    /** An atlas of the given sprites, plus the missing sprite (a magenta and black checkerboard). */
    public TextureAtlas(ResourceLocation location, Collection<SpriteContents> contents) {
        // The game fills an atlas later from loaded preparations; here the sprites come in the
        // constructor.
        for (SpriteContents sprite : contents) {
            sprites.put(sprite.m_246162_(), new TextureAtlasSprite(location, sprite));
        }
        NativeImage checkerboard = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // 0xAABBGGRR: opaque magenta and opaque black in 8x8 squares.
                checkerboard.m_84988_(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        this.missing = new TextureAtlasSprite(location, new SpriteContents(MISSING, checkerboard));
        sprites.put(MISSING, missing);
    }

    /** getSprite: the sprite of that name, or the missing sprite. */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        return sprite == null ? missing : sprite;
    }
}
