// Stand-in of the game: an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() {
        return item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_().m_82520_(0.0D, -0.04D, 0.0D);
        m_20256_(motion);
        move(motion);
        // On the ground every axis is halved here; the game instead scales horizontal motion by
        // the block's friction times 0.98.
        m_20256_(m_20184_().m_82490_(m_20096_() ? 0.5D : 0.98D));
        if (f_19797_ >= 6000 && !m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    public String describe() {
        return super.describe() + "(" + item + ")";
    }
}
