/*
 * Maps watermark export progress onto the second half of the publish progress display, reaching
 * the fragment's views through the observer.
 */
package app.edit.publish.flow;

import android.widget.TextView;

import app.res2.ViewIdResources;

import com.iqiyi.snap.ui.edit.widget.ProgressImageView;

final class UploadProgressConsumer<T> implements io.reactivex.functions.Consumer<Integer> {
    final WaterMaskObserver owner;

    UploadProgressConsumer(WaterMaskObserver waterMaskObserver) {
        this.owner = waterMaskObserver;
    }

    // The watermark export fills the upper half of the progress
    @Override
    public final void accept(Integer num) {
        TextView textView = (TextView) this.owner.owner.getViewById(ViewIdResources.txtProgress);
        StringBuilder sb = new StringBuilder();
        double intValue = (double) num.intValue();
        Double.isNaN(intValue);
        // For num 60 the text is 50 + 30 = 80.0% and the cover progress is 0.5 + 60 / 200 = 0.8.
        // So 0 starts at 50.0% and 0.5, and 100 reaches 100.0% and 1.0.
        sb.append(50.0d + (intValue * 0.5d));
        sb.append("%");
        textView.setText(sb.toString());
        ((ProgressImageView) this.owner.owner.getViewById(ViewIdResources.imgCover)).setProgress(0.5f + (((float) num.intValue()) / 200.0f));
    }
}
