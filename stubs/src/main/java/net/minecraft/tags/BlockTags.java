// Stand-in of the game: the block tags the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13098_ = new TagKey<>(new ResourceLocation("wooden_fences"));
    public static final TagKey<Block> f_13103_ = new TagKey<>(new ResourceLocation("doors"));
    public static final TagKey<Block> f_144265_ = new TagKey<>(new ResourceLocation("climbable"));

    private BlockTags() {
    }
}
