// Stand-in of the game: a player's 36 main slots, 4 armour slots and off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    public final List<ItemStack> f_35974_ = new ArrayList<>();
    public final List<ItemStack> f_35975_ = new ArrayList<>();
    public final List<ItemStack> f_35976_ = new ArrayList<>();
    public int f_35977_;

    public Inventory(Player player) {
        for (int i = 0; i < MAIN_SIZE; i++) {
            f_35974_.add(ItemStack.f_41583_);
        }
        for (int i = 0; i < 4; i++) {
            f_35975_.add(ItemStack.f_41583_);
        }
        f_35976_.add(ItemStack.f_41583_);
    }

    /**
     * This returns whatever main slot the index points at; the game's inventory gives an empty
     * stack when the index is outside the hotbar.
     */
    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    public ItemStack m_8020_(int slot) {
        if (slot < MAIN_SIZE) {
            return f_35974_.get(slot);
        }
        if (slot < MAIN_SIZE + 4) {
            return f_35975_.get(slot - MAIN_SIZE);
        }
        return f_35976_.get(slot - MAIN_SIZE - 4);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < MAIN_SIZE) {
            f_35974_.set(slot, stack);
        } else if (slot < MAIN_SIZE + 4) {
            f_35975_.set(slot - MAIN_SIZE, stack);
        } else {
            f_35976_.set(slot - MAIN_SIZE - 4, stack);
        }
    }

    /** Puts the stack onto matching stacks first, then into empty main slots; true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            ItemStack slot = f_35974_.get(i);
            // Stacks match by item alone here; the game's inventory also requires equal tags, and
            // it tries the selected slot and the off hand first.
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_() && slot.m_41613_() < slot.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(moved);
                f_35974_.set(i, placed);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

    /** Every non-empty stack, which the slots then lose. */
    public List<ItemStack> removeAll() {
        List<ItemStack> removed = new ArrayList<>();
        for (int slot = 0; slot < m_6643_(); slot++) {
            if (!m_8020_(slot).m_41619_()) {
                removed.add(m_8020_(slot));
                m_6836_(slot, ItemStack.f_41583_);
            }
        }
        return removed;
    }

    /** Makes this inventory hold copies of the other's stacks. */
    public void copyFrom(Inventory other) {
        for (int slot = 0; slot < m_6643_(); slot++) {
            m_6836_(slot, other.m_8020_(slot).m_41777_());
        }
        f_35977_ = other.f_35977_;
    }
}
