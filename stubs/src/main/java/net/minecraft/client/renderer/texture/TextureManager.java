// Stand-in of the game: the textures by name, with the block atlas and a few vanilla block sprites.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public TextureManager() {
        // 0xAABBGGRR colours: grey stone, brown dirt, pale translucent glass, tan oak planks.
        TextureAtlas blocks = new TextureAtlas(TextureAtlas.f_118259_, List.of(
                plainSprite("block/stone", 0xFF7F7F7F),
                plainSprite("block/dirt", 0xFF3B5B86),
                plainSprite("block/glass", 0x40F0E8DC),
                plainSprite("block/oak_planks", 0xFF508AA2)));
        textures.put(TextureAtlas.f_118259_, blocks);
    }

    private static SpriteContents plainSprite(String path, int abgr) {
        NativeImage image = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.m_84988_(x, y, abgr);
            }
        }
        return new SpriteContents(new ResourceLocation("minecraft", path), image);
    }

    /** getTexture: the texture registered under that name, or null when there is none. */
    public AbstractTexture m_118506_(ResourceLocation location) {
        // Returns null for an unknown name; the game's loads and registers a new texture.
        return textures.get(location);
    }
}
