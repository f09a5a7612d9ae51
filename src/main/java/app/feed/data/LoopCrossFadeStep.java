/*
 * One step of the slideshow loop. Each invocation loads the next string of $data into the
 * ImageView through TemplateSlideHelper.loadImage and advances the helper's shared slide index;
 * resetView is called once the index has passed the last entry.
 */
package app.feed.data;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* compiled from: TemplateSliceHelper.kt */
final class LoopCrossFadeStep extends Lambda<Unit> implements Function0<Unit> {
    final /* synthetic */ String[] $data;
    final /* synthetic */ ImageView $view;
    final /* synthetic */ TemplateSlideHelper this$0;

    LoopCrossFadeStep(TemplateSlideHelper templateSlideHelper, ImageView imageView, String[] strArr) {
        super(0);
        this.this$0 = templateSlideHelper;
        this.$view = imageView;
        this.$data = strArr;
    }

    @Override
    public /* synthetic */ Unit invoke() {
        invokeStep();
        return Unit.INSTANCE;
    }

    public final void invokeStep() {
        // Example with three entries: calls at index 0, 1 and 2 load data[0] to data[2] and leave
        // the index at 3, and the fourth call resets. An empty array resets on the first call.
        if (TemplateSlideHelper.getSlideIndex(this.this$0) >= this.$data.length) {
            TemplateSlideHelper.resetView(this.this$0, this.$view);
            return;
        }
        TemplateSlideHelper templateSlideHelper = this.this$0;
        ImageView imageView = this.$view;
        // The index is read before the increment, so it already points at the next slide when
        // loadImage runs.
        int index = TemplateSlideHelper.getSlideIndex(templateSlideHelper);
        TemplateSlideHelper.setSlideIndex(templateSlideHelper, index + 1);
        TemplateSlideHelper.loadImage(templateSlideHelper, imageView, this.$data[index]);
    }
}
