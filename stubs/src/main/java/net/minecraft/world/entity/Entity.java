// Stand-in of the game: the base of every entity, with position, plain motion and collision against blocks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, rotation, motion, fire ticks and rider links live in plain fields, and setting the
 * position rebuilds the box from the current dimensions. move clips motion against whole-block
 * cubes one axis at a time, then sets the collision and ground flags, fall distance and zeroed
 * motion. The game also collides with block shapes and entities and steps up. The shared tick ages
 * the entity and, on the server, applies lava, water and burning. Mounting places the rider once
 * above its vehicle, unlike the game, which repositions riders every tick. Dismounting sets the
 * rider down beside the vehicle.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19794_;
    public boolean f_19812_;
    public float f_19789_;
    public int f_19797_;
    protected int remainingFireTicks;
    private boolean removed;
    private boolean invisible;
    private boolean sprinting;
    private boolean silent;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(f_19796_.m_188502_() * 4294967296L + (f_19796_.m_188502_() & 0xFFFFFFFFL) & ~0xF000L | 0x4000L,
                (f_19796_.m_188502_() * 4294967296L + (f_19796_.m_188502_() & 0xFFFFFFFFL)) & 0x3FFFFFFFFFFFFFFFL | Long.MIN_VALUE);
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData();
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected abstract void m_8097_();

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // Position and rotation

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public int m_146904_() {
        return Mth.m_14107_(y);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float half = dimensions.f_20377_() / 2.0F;
        this.bb = new AABB(x - half, y, z - half, x + half, y + dimensions.f_20378_(), z + half);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        m_6034_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Direction m_6350_() {
        return switch (Mth.m_14107_(yRot / 90.0F + 0.5D) & 3) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180.0F);
        float yaw = -yRot * ((float) Math.PI / 180.0F);
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        float sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public float m_20192_() {
        return dimensions.f_20378_() * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return dimensions.f_20377_();
    }

    public float m_20206_() {
        return dimensions.f_20378_();
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    public void m_6210_() {
        dimensions = m_6972_(pose);
        m_6034_(x, y, z);
    }

    public Pose m_20089_() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // Motion

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** Moves by the motion, stopping at blocks that block movement, one axis at a time (Y, then X, then Z). */
    public void move(Vec3 motion) {
        if (f_19794_) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            f_19862_ = false;
            f_19863_ = false;
            onGround = false;
            return;
        }
        AABB box = bb;
        double dy = collide(box, 1, motion.f_82480_);
        box = box.m_82386_(0.0D, dy, 0.0D);
        double dx = collide(box, 0, motion.f_82479_);
        box = box.m_82386_(dx, 0.0D, 0.0D);
        double dz = collide(box, 2, motion.f_82481_);
        f_19862_ = dx != motion.f_82479_ || dz != motion.f_82481_;
        f_19863_ = dy != motion.f_82480_;
        onGround = f_19863_ && motion.f_82480_ < 0.0D;
        if (onGround) {
            f_19789_ = 0.0F;
        } else if (dy < 0.0D) {
            f_19789_ -= (float) dy;
        }
        m_6034_(x + dx, y + dy, z + dz);
        deltaMovement = new Vec3(dx != motion.f_82479_ ? 0.0D : deltaMovement.f_82479_,
                f_19863_ ? 0.0D : deltaMovement.f_82480_,
                dz != motion.f_82481_ ? 0.0D : deltaMovement.f_82481_);
    }

    private double collide(AABB box, int axis, double distance) {
        if (distance == 0.0D) {
            return 0.0D;
        }
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] sweptMin = min.clone();
        double[] sweptMax = max.clone();
        if (distance > 0.0D) {
            sweptMax[axis] += distance;
        } else {
            sweptMin[axis] += distance;
        }
        for (int bx = Mth.m_14107_(sweptMin[0]); bx <= Mth.m_14107_(sweptMax[0] - 1.0E-7D); bx++) {
            for (int by = Mth.m_14107_(sweptMin[1]); by <= Mth.m_14107_(sweptMax[1] - 1.0E-7D); by++) {
                for (int bz = Mth.m_14107_(sweptMin[2]); bz <= Mth.m_14107_(sweptMax[2] - 1.0E-7D); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    if (!level.m_8055_(pos).m_280555_()) {
                        continue;
                    }
                    double[] block = {bx, by, bz};
                    if (distance > 0.0D && block[axis] >= max[axis] - 1.0E-7D) {
                        distance = Math.min(distance, block[axis] - max[axis]);
                    } else if (distance < 0.0D && block[axis] + 1.0D <= min[axis] + 1.0E-7D) {
                        distance = Math.max(distance, block[axis] + 1.0D - min[axis]);
                    }
                }
            }
        }
        return distance;
    }

    // State

    public void m_8119_() {
        m_6075_();
    }

    /** The part of a tick every entity shares: its age, fire and lava. */
    public void m_6075_() {
        f_19797_++;
        if (level.f_46443_) {
            return;
        }
        if (m_20077_()) {
            m_20254_(15);
            m_6469_(m_269291_().m_269233_(), 4.0F);
        }
        if (m_20072_()) {
            m_20095_();
        }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !hasFireResistance()) {
                m_6469_(m_269291_().m_269387_(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    protected boolean hasFireResistance() {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        level.onEntityRemoved(this);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_20067_() {
        return silent;
    }

    public boolean m_20069_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_20072_() {
        return m_20069_();
    }

    public boolean m_20077_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13132_);
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) {
            level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
        }
    }

    // Riding

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this || this.vehicle != null || vehicle.passengers.contains(this)) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        m_6034_(vehicle.x, vehicle.y + 0.2D, vehicle.z);
        return true;
    }

    /** Gets off the vehicle and is set down beside it, to its right, clear of its box. */
    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            old.passengers.remove(this);
            vehicle = null;
            double away = (old.m_20205_() * Math.sqrt(2.0D) + m_20205_()) / 2.0D;
            float yaw = old.yRot * ((float) Math.PI / 180.0F);
            m_6034_(old.x - Mth.m_14089_(yaw) * away, old.y, old.z - Mth.m_14031_(yaw) * away);
        }
    }

    public String describe() {
        return EntityType.m_20613_(type) + "#" + id;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s[%s, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), describe(), x, y, z);
    }
}
