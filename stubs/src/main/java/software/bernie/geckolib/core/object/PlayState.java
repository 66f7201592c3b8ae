// Stand-in of the game: GeckoLib's answer of a controller's handler, keep playing or stop.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
