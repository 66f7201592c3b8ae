// Stand-in of the game: an entity type, its factory and size; vanilla types without a factory exist only as ids.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Boat> f_20552_ = register("boat", Builder.<Boat>m_20704_(Boat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F));
    public static final EntityType<Snowball> f_20477_ = register("snowball", Builder.<Snowball>m_20704_(Snowball::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<?> f_20529_ = register("armor_stand", Builder.m_20710_(MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<?> f_20558_ = register("creeper", Builder.m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final EntityType<?> f_20526_ = register("slime", Builder.m_20710_(MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<?> f_20468_ = register("magma_cube", Builder.m_20710_(MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<?> f_20551_ = register("blaze", Builder.m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.8F));
    public static final EntityType<?> f_20566_ = register("enderman", Builder.m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 2.9F));
    public static final EntityType<?> f_20567_ = register("endermite", Builder.m_20710_(MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<?> f_20521_ = register("shulker", Builder.m_20710_(MobCategory.MONSTER).m_20699_(1.0F, 1.0F));
    public static final EntityType<?> f_20460_ = register("iron_golem", Builder.m_20710_(MobCategory.MISC).m_20699_(1.4F, 2.7F));
    public static final EntityType<?> f_20528_ = register("snow_golem", Builder.m_20710_(MobCategory.MISC).m_20699_(0.7F, 1.9F));
    public static final EntityType<?> f_20453_ = register("ghast", Builder.m_20710_(MobCategory.MONSTER).m_20699_(4.0F, 4.0F));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    /** Makes a new entity of this type, or null for a vanilla type the stand-in does not build. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    @Override
    public String toString() {
        ResourceLocation id = m_20613_(this);
        return "entity." + (id == null ? "unregistered" : id.toString().replace(':', '.'));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /**
         * Ignores the range and returns the builder unchanged, while the game's builder stores the
         * value for the type it builds.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /**
         * Ignores the interval and returns the builder unchanged, while the game's builder stores
         * the value for the type it builds.
         */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}
