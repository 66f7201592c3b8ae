// Stand-in of the game: the base of a vanilla entity model.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * Lacks the game's setupAnim.
 */
public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }
}
