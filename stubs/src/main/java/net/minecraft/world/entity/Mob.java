// Stand-in of the game: a mob with goals, a target, navigation, look, jump and sensing.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected PathNavigation f_21344_;
    protected LookControl f_21365_;
    protected JumpControl f_21343_;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean noAi;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this);
        this.f_21365_ = new LookControl(this);
        this.f_21343_ = new JumpControl(this);
        this.sensing = new Sensing(this);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22284_)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public LookControl m_21563_() {
        return f_21365_;
    }

    public JumpControl m_21569_() {
        return f_21343_;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    /** Writes the mob's state for a save: here, whether its AI is off. */
    public void m_7380_(CompoundTag tag) {
        tag.m_128379_("NoAI", noAi);
    }

    /** Reads back what m_7380_ wrote, when the mob is loaded again. */
    public void m_7378_(CompoundTag tag) {
        noAi = tag.m_128471_("NoAI");
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = m_7515_();
            if (sound != null) {
                m_5496_(sound, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public void m_8107_() {
        if (noAi) {
            return;
        }
        super.m_8107_();
    }

    @Override
    protected void m_6140_() {
        sensing.tick();
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        f_21365_.tick();
        f_21343_.tick();
    }

    /** Hits the target with the mob's attack damage. */
    public boolean m_7327_(Entity target) {
        // Deals only the attack-damage attribute, while the game's version also adds enchantment
        // damage, knockback and fire aspect.
        float damage = (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }
}
