/*
 * Observer that does the cover setup once cover loading emits. onSubscribe builds a grayscale copy
 * of the fragment's cover bitmap. onNext fits both images into the measured cover area, shows the
 * progress mask at zero and starts generation. Only the bitmaps and sizes held on the fragment are
 * used; the emitted value is ignored.
 */
package app.edit.generate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.common.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class CoverLoader implements Observer<String> {
    final EditGenerateFragment fragment;

    CoverLoader(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Runs before onNext, so the gray copy exists by the time onNext shows it; it has the
        // cover's size so one scale fits both.
        fragment.grayCoverBitmap = Bitmap.createBitmap(fragment.coverBitmap.getWidth(), fragment.coverBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fragment.grayCoverBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every drawn pixel gray.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(fragment.coverBitmap, 0, 0, paint);
    }

    @Override
    public void onNext(String t) {
        // Stays 0 when either view has no layout params.
        float scaleRate = 0;
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) fragment.coverImage.getLayoutParams();
        RelativeLayout.LayoutParams coverGrayLayoutParams = (RelativeLayout.LayoutParams) fragment.coverGrayImage.getLayoutParams();
        if (coverLayoutParams != null && coverGrayLayoutParams != null) {
            float coverRatio = (float) fragment.coverBitmap.getWidth() / fragment.coverBitmap.getHeight();
            float coverAreaRatio = (float) fragment.coverWidth / fragment.coverHeight;
            // A cover wider than the area is fitted to the width and centered vertically:
            // 1920x1080 in 600x900 gives height 337 and top margin 281. Otherwise it is fitted to
            // the height: 1080x1920 in 600x900 gives 506x900 placed at the top.
            if (coverRatio > coverAreaRatio) {
                fragment.coverDisplayHeight = (int) (fragment.coverWidth / coverRatio);
                coverLayoutParams.height = fragment.coverDisplayHeight;
                coverGrayLayoutParams.height = fragment.coverDisplayHeight;
                coverGrayLayoutParams.topMargin = coverLayoutParams.topMargin = (fragment.coverHeight - fragment.coverDisplayHeight) / 2;
            } else {
                fragment.coverDisplayHeight = fragment.coverHeight;
                coverLayoutParams.width = (int) (fragment.coverDisplayHeight * coverRatio);
                coverLayoutParams.height = fragment.coverDisplayHeight;
                coverGrayLayoutParams.width = coverLayoutParams.width;
                coverGrayLayoutParams.height = coverLayoutParams.height;
                coverGrayLayoutParams.topMargin = 0;
                coverLayoutParams.topMargin = 0;
            }
            fragment.coverImage.setLayoutParams(coverLayoutParams);
            fragment.coverGrayImage.setLayoutParams(coverGrayLayoutParams);
            // Maps bitmap pixels to display pixels, and both image matrices use it: a bitmap 1920
            // high shown at 900 gives 0.46875.
            scaleRate = (float) fragment.coverDisplayHeight / fragment.coverBitmap.getHeight();
            Logger.logDebug(fragment.getLogTag(), "setupCover : " + scaleRate);
        }
        Matrix coverMatrix = fragment.coverImage.getImageMatrix();
        if (coverMatrix != null) {
            coverMatrix.setScale(scaleRate, scaleRate);
            fragment.coverImage.setImageMatrix(coverMatrix);
        }
        fragment.coverImage.setImageBitmap(fragment.coverBitmap);
        Matrix coverGrayMatrix = fragment.coverGrayImage.getImageMatrix();
        if (coverGrayMatrix != null) {
            coverGrayMatrix.setScale(scaleRate, scaleRate);
            fragment.coverGrayImage.setImageMatrix(coverGrayMatrix);
        }
        fragment.coverGrayImage.setImageBitmap(fragment.grayCoverBitmap);
        fragment.coverMask.setVisibility(View.VISIBLE);
        fragment.coverProgressText.setVisibility(View.VISIBLE);
        // The gray copy starts at full height; generation progress then shrinks it.
        fragment.updateProgress(0.0f);
        fragment.startGenerate();
    }

    @Override
    public void onComplete() {
    }
}
