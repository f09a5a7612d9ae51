/*
 * Lookup table from a StickerType ordinal to a small case number: TEXT maps to 1, PICTURE maps to
 * 2, and any other constant stays 0. Each assignment catches NoSuchFieldError, which leaves that
 * slot at 0.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class TypeSwitchMap {
    static final int[] $SwitchMap$com$iqiyi$snap$ui$edit$editor$model$StickerItem$StickerType = new int[StickerItem.StickerType.values().length];

    static {
        try {
            $SwitchMap$com$iqiyi$snap$ui$edit$editor$model$StickerItem$StickerType[StickerItem.StickerType.TEXT.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$iqiyi$snap$ui$edit$editor$model$StickerItem$StickerType[StickerItem.StickerType.PICTURE.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {}
    }
}
