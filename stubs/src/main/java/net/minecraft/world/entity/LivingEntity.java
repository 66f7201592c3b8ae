// Stand-in of the game: a living entity with health, attributes, effects, hands, hurt and death, and plain travel.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    protected boolean dead;
    public int f_20919_;
    public int f_19802_;
    public boolean f_20911_;
    public int f_20913_;
    protected boolean f_20899_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type), this::onAttributesChanged);
        this.health = m_21233_();
    }

    /**
     * Defines no synched data here, while the game's living entity registers its health and effect
     * data at this point.
     */
    @Override
    protected void m_8097_() {
    }

    private void onAttributesChanged() {
        if (attributes != null && health > m_21233_()) {
            health = m_21233_();
        }
    }

    // Attributes and health

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /**
     * Posts no heal event here, while Forge's version first posts one that can cancel the heal or
     * change its amount.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_21222_() {
        return m_6336_() == MobType.f_21641_;
    }

    /**
     * Always false in this stub, while the game reports sleeping whenever a sleeping position is
     * set.
     */
    public boolean m_5803_() {
        return false;
    }

    public boolean m_6147_() {
        return m_9236_().m_8055_(m_20183_()).m_204336_(net.minecraft.tags.BlockTags.f_144265_);
    }

    /** Whether others may pick this entity as an enemy; players in creative or spectator mode may not. */
    public boolean canBeSeenAsEnemy() {
        return m_6084_();
    }

    public boolean m_6779_(LivingEntity target) {
        return target.canBeSeenAsEnemy();
    }

    // Effects

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old == null || old.m_19558_(effect)) {
            effects.put(effect.m_19544_(), effect);
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    @Override
    protected boolean hasFireResistance() {
        return m_21023_(MobEffects.f_19607_);
    }

    // Hands

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        m_6674_(hand);
    }

    /**
     * Prints a line to standard output on the server, while the game sends the swing animation to
     * players who can see the entity.
     */
    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        f_20913_ = 0;
        if (!m_9236_().f_46443_) {
            System.out.println("[swing] " + describe() + " " + hand.name().toLowerCase(java.util.Locale.ROOT));
        }
    }

    // Hurt and death

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_() || !m_6084_()) {
            return false;
        }
        // Refuses every hit while the timer is above 10, while the game still lets a stronger hit
        // through and deals only what it adds over the last hit.
        if (f_19802_ > 10) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        amount = event.getAmount();
        f_19802_ = 20;
        // Takes the amount straight off health, while the game first reduces it for armor,
        // enchantments and absorption.
        m_21153_(health - amount);
        SoundEvent sound = m_7975_(source);
        if (sound != null && !m_20067_()) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), 1.0F, 1.0F);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        dead = true;
        if (!m_9236_().f_46443_) {
            // Looting is always 0 here, while Forge's version works it out from the killer.
            m_7472_(source, 0, source.m_7639_() != null);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    // Ticking

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        for (MobEffectInstance effect : new ArrayList<>(effects.values())) {
            if (!effect.tick()) {
                effects.remove(effect.m_19544_());
            }
        }
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20911_ = false;
            f_20913_ = 0;
        }
        m_8107_();
        if (m_21224_()) {
            m_6153_();
        }
    }

    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_9236_().f_46443_) {
            m_146870_();
        }
    }

    public void m_6862_(boolean jumping) {
        f_20899_ = jumping;
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_ && !m_21224_()) {
            m_6140_();
        }
        m_7023_(Vec3.f_82478_);
    }

    protected void m_6140_() {
    }

    /** Plain motion: a jump when asked on the ground, climbing, gravity, water drag, then the move and friction. */
    public void m_7023_(Vec3 input) {
        if (m_20159_()) {
            return;
        }
        Vec3 motion = m_20184_();
        if (f_20899_ && (m_20096_() || m_20072_())) {
            motion = new Vec3(motion.f_82479_, m_20072_() ? motion.f_82480_ + 0.04D : 0.42D, motion.f_82481_);
            if (!m_20072_()) {
                m_6853_(false);
            }
        }
        if (m_6147_()) {
            motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15D), motion.f_82481_);
            if (f_19862_) {
                motion = new Vec3(motion.f_82479_, 0.2D, motion.f_82481_);
            }
        }
        m_20256_(motion);
        move(motion);
        Vec3 after = m_20184_();
        if (f_19794_) {
            return;
        }
        if (m_20072_()) {
            m_20334_(after.f_82479_ * 0.8D, (after.f_82480_ - 0.02D) * 0.8D, after.f_82481_ * 0.8D);
        } else {
            double friction = m_20096_() ? 0.546D : 0.91D;
            m_20334_(after.f_82479_ * friction, (after.f_82480_ - 0.08D) * 0.98D, after.f_82481_ * friction);
        }
    }
}
