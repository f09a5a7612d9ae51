/*
 * Table from preview state ordinal to a switch key: PLAYING maps to 1, PAUSE to 2, and every other
 * state stays 0.
 */
package app.template.clips.ui;

import app.preview.callback.EditSession;

/**
 * Switch indices for the preview states.
 */
public final class PlayStateSwitchMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$media$engine$preview$session$EditSession$PreviewState =
            new int[EditSession.PreviewState.values().length];

    static {
        $SwitchMap$app$media$engine$preview$session$EditSession$PreviewState[EditSession.PreviewState.PLAYING.ordinal()] = 1;
        $SwitchMap$app$media$engine$preview$session$EditSession$PreviewState[EditSession.PreviewState.PAUSE.ordinal()] = 2;
    }
}
