// Stand-in of the game: a thrown snowball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Always zero damage here; the game deals 3 to blazes.
 */
public class Snowball extends Projectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onHitEntity(Entity target) {
        target.m_6469_(m_269291_().m_269104_(this, m_19749_()), 0.0F);
    }
}
