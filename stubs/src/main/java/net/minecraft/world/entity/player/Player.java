// Stand-in of the game: a player, with an inventory, a game profile and its attack.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    private int regenTimer;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public static AttributeSupplier.Builder m_36340_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22284_)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(Attributes.f_22283_);
    }

    @Override
    protected void m_8097_() {
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    @Override
    public boolean canBeSeenAsEnemy() {
        return !m_7500_() && !m_5833_() && super.canBeSeenAsEnemy();
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.f_35976_.get(0);
    }

    public void m_213846_(Component message) {
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This refuses every source; in the game, creative invulnerability does not stop damage
        // that bypasses it, such as the void.
        if (m_7500_() || m_5833_()) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SLEEPING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        // Natural regeneration with a full food bar (the stand-in has no hunger): 1 health every 80 ticks while hurt.
        regenTimer = !m_9236_().f_46443_ && m_6084_() && m_21223_() < m_21233_() ? regenTimer + 1 : 0;
        if (regenTimer >= 80) {
            regenTimer = 0;
            m_5634_(1.0F);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void m_6153_() {
    }

    /** Hits the target with the attack damage plus the main-hand weapon's, then lets the weapon act on the hit. */
    public void m_5706_(Entity target) {
        ItemStack weapon = m_21205_();
        // The game takes the weapon's damage from main-hand attribute modifiers and scales it by
        // the attack cooldown, with crits, sweeps and knockback; this stub adds the sword's value
        // directly and has none of those.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (weapon.m_41720_() instanceof SwordItem sword) {
            damage += sword.m_43299_();
        }
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (hurt && target instanceof LivingEntity living) {
            weapon.m_41640_(living, this);
        }
    }
}
