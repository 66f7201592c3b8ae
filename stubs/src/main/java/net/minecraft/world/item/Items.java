// Stand-in of the game: the vanilla items the stand-in has.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().edible()));
    public static final Item f_41905_ = block(Blocks.f_50069_);
    public static final Item f_41904_ = block(Blocks.f_50058_);
    public static final Item f_42027_ = block(Blocks.f_50185_);
    public static final Item f_42025_ = block(Blocks.f_50183_);
    public static final Item f_42647_ = block(Blocks.f_50705_);
    public static final Item f_42342_ = block(Blocks.f_50154_);
    public static final Item f_42146_ = block(Blocks.f_50155_);
    /**
     * No empty-bucket remainder is set here, unlike the game's filled buckets.
     */
    public static final Item f_42447_ = register("water_bucket", new BucketItem(Blocks.f_49990_, new Item.Properties().m_41487_(1)));
    public static final Item f_42448_ = register("lava_bucket", new BucketItem(Blocks.f_49991_, new Item.Properties().m_41487_(1)));
    public static final Item f_42452_ = register("snowball", new SnowballItem(new Item.Properties().m_41487_(16)));
    public static final Item f_42453_ = register("oak_boat", new BoatItem(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item block(Block block) {
        return register(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
