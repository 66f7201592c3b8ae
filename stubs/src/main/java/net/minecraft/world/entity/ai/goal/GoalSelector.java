// Stand-in of the game: runs a mob's goals by priority; a goal starts when no more important running goal holds one of its controls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (Wrapped wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.running = false;
                wrapped.goal.m_8041_();
            }
        }
        for (Wrapped wrapped : goals) {
            if (wrapped.running || !canTakeControls(wrapped) || !wrapped.goal.m_8036_()) {
                continue;
            }
            for (Wrapped other : goals) {
                if (other.running && other != wrapped && shares(other, wrapped)) {
                    other.running = false;
                    other.goal.m_8041_();
                }
            }
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        for (Wrapped wrapped : goals) {
            if (wrapped.running) {
                wrapped.goal.m_8037_();
            }
        }
    }

    private boolean canTakeControls(Wrapped candidate) {
        for (Wrapped other : goals) {
            if (other.running && shares(other, candidate)
                    && (other.priority <= candidate.priority || !other.goal.m_6767_())) {
                return false;
            }
        }
        return true;
    }

    private static boolean shares(Wrapped a, Wrapped b) {
        for (Goal.Flag flag : a.goal.m_7684_()) {
            if (b.goal.m_7684_().contains(flag)) {
                return true;
            }
        }
        return false;
    }
}
