/*
 * A two-argument function taking a view and a target alpha. It first animates the view out to the
 * stored vertical offset at alpha 0 with no delay, then chains SlideInRunnable to slide it back
 * in.
 */
package app.feed.tab;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ViewSlideAction extends Lambda implements Function2 {
    final FeedListTabFragment this$0;
    final float $dy;
    final long $delay;

    ViewSlideAction(FeedListTabFragment feedListTabFragment, float f, long j) {
        super(2);
        this.this$0 = feedListTabFragment;
        this.$dy = f;
        this.$delay = j;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number. Example: dy 40, delay 300 and alpha 1 move the
        // view to translationY 40 at alpha 0 at once, then back to 0 at alpha 1 starting 300 ms
        // after that.
        animateSlide((View) obj, ((Number) obj2).floatValue());
        return Unit.INSTANCE;
    }

    public final void animateSlide(View view, float f) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        view.animate().translationY(this.$dy).alpha(0.0f).withEndAction(new SlideInRunnable(this, view, f)).setStartDelay(0L).start();
    }
}
