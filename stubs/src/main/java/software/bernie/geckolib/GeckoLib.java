// Stand-in of the game: GeckoLib's entry point, set up once by the mod.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    /** Sets GeckoLib up; later calls do nothing, as a mod may call it more than once. */
    public static synchronized void initialize() {
    }
}
