/*
 * No-argument function object for TemplateSlideHelper. Invoking it first runs the stored
 * $fadeOutEnd action, then passes the same ImageView to TemplateSlideHelper.animateAlpha with true
 * and a null last argument. invoke returns Unit.INSTANCE to satisfy Function0<Unit>.
 */
package app.feed.data;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* compiled from: TemplateSliceHelper.kt */
final class CrossFadeEndAction extends Lambda<Unit> implements Function0<Unit> {
    final /* synthetic */ Function0<Unit> $fadeOutEnd;
    final /* synthetic */ ImageView $view;
    final /* synthetic */ app.feed.data.TemplateSlideHelper this$0;

    CrossFadeEndAction(app.feed.data.TemplateSlideHelper templateSlideHelper, ImageView imageView, Function0<Unit> function0) {
        super(0);
        this.this$0 = templateSlideHelper;
        this.$view = imageView;
        this.$fadeOutEnd = function0;
    }

    @Override
    public /* synthetic */ Unit invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        this.$fadeOutEnd.invoke();
        TemplateSlideHelper.animateAlpha(this.this$0, this.$view, true, null);
    }
}
