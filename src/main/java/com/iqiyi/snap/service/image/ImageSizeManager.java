/*
 * Rewrites image URLs that contain one of a fixed set of keywords so that they request a resized
 * image, with a _width_height suffix placed before any png, jpg, jpeg or webp extension. The width
 * and height come from a SizeX3 constant divided by 3, and ScaleReplacer multiplies them by
 * ImageScaleKt's scale factor. The URL comes back unchanged when it contains no keyword or when a
 * divided size is 0.
 */
package com.iqiyi.snap.service.image;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * 图片缩放管理类
 */
public final class ImageSizeManager {

    public static final ImageSizeManager INSTANCE = new ImageSizeManager();

    public enum SizeX3 {

        // 3 倍于对应宽高的逻辑尺寸

        W348_H618(348, 618),

        W348_H198(348, 198),

        W348_H348(348, 348);

        private final int width;

        private final int height;

        SizeX3(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    private ImageSizeManager() {

    }

    /**
     * 缩放图片 Url 的长宽
     */
    @NotNull
    public final String scaleUrl(@NotNull String url, @NotNull SizeX3 sizeX3) {
        // Integer division, so 348 becomes 116 and 198 becomes 66; any value below 3 gives 0 and
        // takes the early return.
        int targetWidth = sizeX3.getWidth() / 3;

        int targetHeight = sizeX3.getHeight() / 3;

        if (targetWidth <= 0 || targetHeight <= 0) {
            return url;
        }

        // 仅处理包含这些关键字的图片地址
        List<String> trustedHostKeys = CollectionsKt.listOf("imageback", "playback", "videostream", "iqiyipic");

        String finalUrl = url;

        String matchKey = null;
        // This is a case-insensitive substring test over the whole URL, and the first matching key
        // ends the loop.
        for (String key : trustedHostKeys) {
            if (StringsKt.contains(finalUrl, key, true)) {
                matchKey = key;
                break;
            }
        }

        if (matchKey == null) {
            return finalUrl;
        }


        // 替换或追加 _宽_高 尺寸后缀
        Regex patternMatcher = new Regex("((_\\d{2,4}_\\d{2,4})?\\.(png" + "|jpg|jpeg|webp))?$",
                RegexOption.IGNORE_CASE);

        // Group 1 is the whole optional suffix, group 2 an existing _w_h pair of 2 to 4 digits
        // each, and group 3 the bare extension.
        ScaleReplacer scaleReplacer = new ScaleReplacer(targetWidth, targetHeight);

        // Each match is passed to ScaleReplacer.invoke and replaced by the string it returns.
        return patternMatcher.replace(finalUrl, scaleReplacer);

    }
}
