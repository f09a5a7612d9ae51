package org.velreren.context.mode;

/**
 * This process's copy of the area mode; the main process's changes arrive through the context provider.
 */
public class AreaModeHolder {

    private static volatile AreaMode areaMode;

    public static AreaMode getAreaMode() {
        return areaMode;
    }

    public static void updateAreaMode(AreaMode mode) {
        areaMode = mode;
    }
}
