/*
 * Applies each incoming Transform to a Matrix shared with the image view, then pushes that matrix
 * back to the view. Every call builds on what earlier calls left, so transforms accumulate over a
 * gesture.
 */
package com.iqiyi.snap.common.widget;

import android.graphics.Matrix;

import io.reactivex.functions.Consumer;

final class TransformConsumer<T> implements Consumer<TrsImageView.Transform> {
    final TrsImageView imageView;
    final Matrix matrix;

    TransformConsumer(TrsImageView trsImageView, Matrix matrix) {
        this.imageView = trsImageView;
        this.matrix = matrix;
    }

    @Override
    public final void accept(TrsImageView.Transform transform) {
        // The post operations compose in order. The translation is applied first, then rotation
        // and scale turn around the same pivot in view coordinates.
        this.matrix.postTranslate(transform.getTranslation().getX(), transform.getTranslation().getY());
        this.matrix.postRotate(transform.getRotation(), transform.getPivot().getX(), transform.getPivot().getY());
        this.matrix.postScale(transform.getScale(), transform.getScale(), transform.getPivot().getX(), transform.getPivot().getY());
        this.imageView.setImageMatrix(this.matrix);
    }
}
