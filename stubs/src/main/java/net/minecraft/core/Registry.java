// Stand-in of the game: a registry of game objects by id.
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
}
