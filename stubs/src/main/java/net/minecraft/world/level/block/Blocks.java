// Stand-in of the game: the vanilla blocks the flat world and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block.Shape;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(0.0F, Shape.AIR));
    public static final Block f_50069_ = register("stone", new Block(1.5F, Shape.FULL));
    public static final Block f_50440_ = register("grass_block", new Block(0.6F, Shape.FULL));
    public static final Block f_50493_ = register("dirt", new Block(0.5F, Shape.FULL));
    public static final Block f_50752_ = register("bedrock", new Block(-1.0F, Shape.FULL));
    public static final Block f_50080_ = register("obsidian", new Block(50.0F, Shape.FULL));
    public static final Block f_50723_ = register("crying_obsidian", new Block(50.0F, Shape.FULL));
    public static final Block f_220863_ = register("reinforced_deepslate", new Block(55.0F, Shape.FULL));
    public static final Block f_50058_ = register("glass", new GlassBlock(0.3F));
    public static final Block f_50185_ = register("glass_pane", new IronBarsBlock(0.3F));
    public static final Block f_50183_ = register("iron_bars", new IronBarsBlock(5.0F));
    public static final Block f_50705_ = register("oak_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50741_ = register("spruce_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50742_ = register("birch_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50743_ = register("jungle_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50744_ = register("acacia_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50745_ = register("dark_oak_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_220865_ = register("mangrove_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_271304_ = register("cherry_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_244477_ = register("bamboo_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50655_ = register("crimson_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50656_ = register("warped_planks", new Block(2.0F, Shape.FULL));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(3.0F));
    public static final Block f_50132_ = register("oak_fence", new Block(2.0F, Shape.THIN));
    public static final Block f_50083_ = register("fire", new Block(0.0F, Shape.OPEN));
    public static final Block f_50084_ = register("soul_fire", new Block(0.0F, Shape.OPEN));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_));
    public static final Block f_50186_ = register("melon", new Block(1.0F, Shape.FULL));
    public static final Block f_50133_ = register("pumpkin", new Block(1.0F, Shape.FULL));
    public static final Block f_50092_ = register("wheat", new CropBlock());
    public static final Block f_50155_ = register("ladder", new Block(0.4F, Shape.OPEN));

    static {
        // Each tag here gets one block; the game fills tags from data packs with many.
        BlockTags.f_13103_.add(f_50154_);
        BlockTags.f_13098_.add(f_50132_);
        BlockTags.f_144265_.add(f_50155_);
    }

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
