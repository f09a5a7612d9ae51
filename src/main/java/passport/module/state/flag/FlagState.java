package passport.module.state.flag;

/**
 * The module's on/off flag for this process; off until enableFlag sets it.
 */
public class FlagState {

    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
