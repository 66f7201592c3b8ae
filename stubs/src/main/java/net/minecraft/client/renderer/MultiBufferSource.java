// Stand-in of the game: the vertex buffers a render writes into (nothing is drawn here).
package net.minecraft.client.renderer;

/**
 * Lacks the game's getBuffer.
 */
public interface MultiBufferSource {
}
