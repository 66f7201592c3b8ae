// Stand-in of the game: a texture known to the texture manager.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    /** bind: there is no graphics card to bind to, so nothing shows. */
    public void m_117966_() {
    }
}
