// Stand-in of the game: Forge's client-side extras of an item, such as its own renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The item's own renderer, or null to draw it as a plain item. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Forge's default gives the game's shared item renderer rather than null.
        return null;
    }
}
