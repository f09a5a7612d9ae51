/*
 * Moves the image by each offset by adding a translation to the shared Matrix, then sets that
 * matrix on the view. Offsets therefore add up across calls.
 */
package com.iqiyi.snap.common.widget;

import android.graphics.Matrix;

import io.reactivex.functions.Consumer;

final class TranslateConsumer<T> implements Consumer<TrsImageView.Point> {
    final TrsImageView imageView;
    final Matrix matrix;

    TranslateConsumer(TrsImageView trsImageView, Matrix matrix) {
        this.imageView = trsImageView;
        this.matrix = matrix;
    }

    @Override
    public final void accept(TrsImageView.Point offset) {
        this.matrix.postTranslate(offset.getX(), offset.getY());
        this.imageView.setImageMatrix(this.matrix);
    }
}
