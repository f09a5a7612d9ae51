/*
 * ImageView that draws through a matrix so callers can scale its content uniformly. Setting a new
 * bitmap or resource replaces the stored matrix with a fresh identity matrix.
 */
package org.velreren.basecore.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    private Matrix matrix;

    public ScaleImageView(Context context) {
        super(context);
        initMatrix();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    private void initMatrix() {
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
    }

    public void setScale(float s) {
        // postScale compounds with earlier calls on the same matrix: two calls with 2 give a scale
        // of 4.
        matrix.postScale(s, s);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initMatrix();
    }
}
