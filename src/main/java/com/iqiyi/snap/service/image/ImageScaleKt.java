/*
 * Maps the 3x logical sizes in ImageSizeManager.SizeX3 to pixel sizes and resized image URLs,
 * using one shared scale factor that is fixed when the class loads.
 */
package com.iqiyi.snap.service.image;

import android.support.v4.math.MathUtils;

import com.iqiyi.snap.common.ext.ContextExtKt;
import com.iqiyi.snap.service.data.bean.common.Size;

import org.jetbrains.annotations.NotNull;

/**
 * 获取缩放和裁剪图片的尺寸/宽高
 */
public final class ImageScaleKt {

    /**
     * The factor is ContextExtKt.dipToPx(1) clamped to 2..3, and ScaleReplacer multiplies by it.
     */
    public final static int getScaleFactor() {
        return scaleFactor;
    }

    // 尺寸缩放系数，限制在 2~3 之间
    private final static int scaleFactor = MathUtils.clamp(ContextExtKt.dipToPx(Integer.valueOf(1)), 2, 3);

    @NotNull
    public static final Size toRealSize(@NotNull ImageSizeManager.SizeX3 $receiver) {
        // Division by 3 happens first, in integer math: W348_H198 with factor 2 gives 116*2=232 by
        // 66*2=132.
        return new Size($receiver.getWidth() / 3 * scaleFactor, $receiver.getHeight() / 3 * scaleFactor);
    }


    @NotNull
    public static final String scale(@NotNull String $receiver, @NotNull ImageSizeManager.SizeX3 sizeX3) {
        // The receiver is the URL to rewrite.
        return ImageSizeManager.INSTANCE.scaleUrl($receiver, sizeX3);
    }
}
