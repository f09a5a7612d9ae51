/*
 * Maps export progress onto the first half of the publish progress display, updating both the
 * percentage text and the cover's progress image.
 */
package app.edit.publish.flow;

import android.widget.TextView;

import app.res2.ViewIdResources;

import com.iqiyi.snap.ui.edit.widget.ProgressImageView;

final class SimpleProgressConsumer<T> implements io.reactivex.functions.Consumer<Integer> {
    final VideoPublishFragment owner;

    SimpleProgressConsumer(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    // The first export fills the lower half of the progress
    @Override
    public final void accept(Integer num) {
        TextView textView = (TextView) this.owner.getViewById(ViewIdResources.txtProgress);
        StringBuilder sb = new StringBuilder();
        double intValue = (double) num.intValue();
        Double.isNaN(intValue);
        // For num 60 the text is 30.0%, because appending a double keeps the .0, and the cover
        // progress is 60 / 200 = 0.3. A value of 100 therefore reaches 50.0% and 0.5.
        sb.append(intValue * 0.5d);
        sb.append("%");
        textView.setText(sb.toString());
        ((ProgressImageView) this.owner.getViewById(ViewIdResources.imgCover)).setProgress(((float) num.intValue()) / 200.0f);
    }
}
