// Stand-in of the game: a tool material.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();

    float m_6631_();
}
