// Stand-in of the game: a world; the shared part of the server level and the client level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public abstract long m_46467_();

    public abstract long m_46468_();

    public abstract MinecraftServer m_7654_();

    public abstract List<? extends Player> m_6907_();

    /** Every entity in this level, players included. */
    public abstract List<Entity> entities();

    public abstract boolean m_7967_(Entity entity);

    public abstract boolean m_46597_(BlockPos pos, BlockState state, int flags);

    public void onEntityRemoved(Entity entity) {
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    public int m_151558_() {
        // Height limits are fixed here at -64 to 320 for every dimension; the game takes them from
        // the dimension type.
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    /** The first y above the highest block that stops movement or holds a fluid. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every type uses the solid-or-fluid rule, unlike the
        // game's separate heightmaps.
        for (int y = highestBlockY(x, z); y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (state.m_280555_() || !state.m_60819_().m_76178_()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /** The highest y worth scanning down from in a column. */
    protected int highestBlockY(int x, int z) {
        return m_151558_() - 1;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        // Drops the block's own item instead of loot-table drops, and plays no break effect.
        if (drop && !f_46443_ && state.m_60734_().m_5456_() != null) {
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, new ItemStack(state.m_60734_())));
        }
        return m_46597_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            // Spectators are kept here, while the game's version leaves them out.
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The nearest player within the distance (any distance when it is negative), spectators left out. */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : m_6907_()) {
            double d = player.m_20280_(entity);
            if (!player.m_5833_() && player.m_6084_() && (distance < 0.0D || d < distance * distance) && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    public Player m_46003_(UUID id) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints a line instead of sending the sound to nearby players; the excepted player and
        // the sound source are ignored.
        if (!f_46443_) {
            printSound(sound, x, y, z, volume, pitch);
        }
    }

    /** The line a sound heard at a place prints. */
    public static void printSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.2f %.2f %.2f %.2f %.2f", sound.m_11660_(), x, y, z, volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }
}
