package org.velreren.context.mode;

/**
 * The mode of this process as requests and pingbacks send it.
 */
public class ModeContext {

    /**
     * The area of the current area mode, empty while none is known.
     */
    public static String getMode() {
        AreaMode mode = AreaModeHolder.getAreaMode();
        return mode == null || mode.getArea() == null ? "" : mode.getArea();
    }

    /**
     * True while the area mode is Taiwan's ("tw").
     */
    public static boolean isTaiwanMode() {
        return "tw".equalsIgnoreCase(getMode());
    }
}
