// Stand-in of the game: Forge's client-side extras of an item, such as its own renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions an item gave through initializeClient, or DEFAULT. */
    static IClientItemExtensions of(Item item) {
        IClientItemExtensions extensions = item.getRenderPropertiesInternal();
        return extensions != null ? extensions : DEFAULT;
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    /** The item's own renderer, or null to draw it as a plain item. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
