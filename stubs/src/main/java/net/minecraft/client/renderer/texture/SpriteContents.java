// Stand-in of the game: the pixels of one atlas sprite, with its mip levels.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;
    /** byMipLevel: level 0 is the full image, each next level half as wide and high. */
    public final NativeImage[] f_243731_;

    /** A sprite from its full image, with mip levels down to 1x1 made by averaging 2x2 pixels. */
    public SpriteContents(ResourceLocation name, NativeImage image) {
        this.name = name;
        // Unlike the game, which adds mip levels later up to a set count, all are made here down
        // to 1x1.
        int levels = 1;
        for (int size = Math.min(image.m_84982_(), image.m_85084_()); size > 1; size /= 2) {
            levels++;
        }
        this.f_243731_ = new NativeImage[levels];
        f_243731_[0] = image;
        for (int level = 1; level < levels; level++) {
            f_243731_[level] = halve(f_243731_[level - 1]);
        }
    }

    private static NativeImage halve(NativeImage source) {
        NativeImage target = new NativeImage(Math.max(1, source.m_84982_() / 2), Math.max(1, source.m_85084_() / 2), false);
        for (int y = 0; y < target.m_85084_(); y++) {
            for (int x = 0; x < target.m_84982_(); x++) {
                int[] sum = new int[4];
                for (int dy = 0; dy < 2; dy++) {
                    for (int dx = 0; dx < 2; dx++) {
                        int pixel = source.m_84985_(Math.min(source.m_84982_() - 1, x * 2 + dx),
                                Math.min(source.m_85084_() - 1, y * 2 + dy));
                        for (int channel = 0; channel < 4; channel++) {
                            sum[channel] += (pixel >>> (channel * 8)) & 0xFF;
                        }
                    }
                }
                int averaged = 0;
                for (int channel = 0; channel < 4; channel++) {
                    averaged |= (sum[channel] / 4) << (channel * 8);
                }
                target.m_84988_(x, y, averaged);
            }
        }
        return target;
    }

    /** name */
    public ResourceLocation m_246162_() {
        return name;
    }
}
