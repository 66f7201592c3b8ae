// Stand-in of the game: GeckoLib's interface of an animatable drawn in place of another entity.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.EntityType;

public interface GeoReplacedEntity extends SingletonGeoAnimatable {
    EntityType<?> getReplacingEntityType();
}
