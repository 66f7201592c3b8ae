// Stand-in of the game: the server's flat overworld; ground up to y = 63, air above, changed blocks kept in a map.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Block reads come from the changed-block map first, otherwise from a fixed flat column with one
 * block kind at the minimum height, one for the three layers below 63, another at 63 and air
 * above, where the game's server level reads generated chunks. Block writes print a line and raise
 * the column's highest changed y, which the height lookup uses. Unlike the game, sendParticles
 * returns the requested count rather than the number of players reached. Also unlike the game,
 * tick only advances both clocks and ticks riders after non-riders, with no weather, chunk or
 * block ticking.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public static final int GROUND_TOP = 63;

    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<Long, Integer> highestChanged = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<String, Integer> particles = new LinkedHashMap<>();
    private long gameTime;
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    @Override
    public long m_46468_() {
        return dayTime;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        if (changed != null) {
            return changed;
        }
        int y = pos.m_123342_();
        if (y > GROUND_TOP || y < m_141937_()) {
            return Blocks.f_50016_.m_49966_();
        }
        if (y == m_141937_()) {
            return Blocks.f_50752_.m_49966_();
        }
        return y == GROUND_TOP ? Blocks.f_50440_.m_49966_() : y >= GROUND_TOP - 3 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    @Override
    public boolean m_46597_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        changedBlocks.put(key, state);
        highestChanged.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        System.out.println("[block] " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " " + state.m_60734_() + " (was " + old.m_60734_() + ")");
        return true;
    }

    @Override
    protected int highestBlockY(int x, int z) {
        return Math.max(GROUND_TOP, highestChanged.getOrDefault(column(x, z), GROUND_TOP));
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    @Override
    public List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** Adds the entity unless an EntityJoinLevelEvent listener cancels it; each player here starts tracking it. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        for (ServerPlayer player : m_6907_()) {
            if (player != entity) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            }
        }
        return true;
    }

    @Override
    public void onEntityRemoved(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities.values()) {
            if (entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /** The particles are not drawn; their kinds and counts are summed and printed once a tick. */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(options.m_5942_(), count, Integer::sum);
        return count;
    }

    public void flushParticles() {
        particles.forEach((kind, count) -> System.out.println("[particles] " + kind + " " + count));
        particles.clear();
    }

    /** One game tick: the clocks move on, then every entity ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : entities()) {
            if (!entity.m_213877_() && entity.m_20202_() == null) {
                entity.m_8119_();
            }
        }
        for (Entity entity : entities()) {
            if (!entity.m_213877_() && entity.m_20202_() != null) {
                entity.m_8119_();
            }
        }
    }
}
