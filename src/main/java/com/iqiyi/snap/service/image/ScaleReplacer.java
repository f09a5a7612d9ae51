/*
 * Builds the replacement text for each regex match in ImageSizeManager.scaleUrl: an underscore,
 * width times the scale factor, an underscore, height times the factor, then a dot and the
 * extension from the last capture group, or nothing when that group is empty.
 */
package com.iqiyi.snap.service.image;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * 把匹配到的尺寸后缀和扩展名替换为 _宽_高.扩展名，宽高乘以缩放系数
 */
final class ScaleReplacer extends Lambda<String> implements Function1<MatchResult, String> {

    /**
     * Logical size, already divided by 3; the scale factor is applied only when the text is built.
     */
    final int width;

    final int height;

    /**
     * Arity 1 matches the single MatchResult argument.
     */
    ScaleReplacer(int width, int height) {
        super(1);
        this.width = width;
        this.height = height;
    }

    @Override
    public final String invoke(@NotNull MatchResult matchResult) {
        List<String> groupValues = matchResult.getGroupValues();

        // Kotlin's groupValues holds an empty string for a group that did not take part, which
        // isBlank then turns into no extension.
        String extension = !groupValues.isEmpty() ?
                CollectionsKt.last(groupValues) : null;

        if (extension != null) {
            extension = !StringsKt.isBlank(extension) ? extension : null;

            if (extension != null) {
                extension = "." + extension;
            }

            if (extension == null) {
                extension = "";
            }
        }
        else {
            extension = "";
        }

        // Width 116, height 206, factor 3 and extension jpg give _348_618.jpg; any old _w_h in the
        // match is dropped.
        return "_" + width * ImageScaleKt.getScaleFactor() + "_" + height * ImageScaleKt.getScaleFactor() + extension;
    }
}
