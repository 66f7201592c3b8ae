// Stand-in of the game: GeckoLib's bone of a loaded geo model.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    /**
     * Ignored here; GeckoLib's bone keeps the flag and skips a hidden bone when rendering.
     */
    public void setHidden(boolean hidden) {
    }

    public void setChildrenHidden(boolean hideChildren) {
    }
}
