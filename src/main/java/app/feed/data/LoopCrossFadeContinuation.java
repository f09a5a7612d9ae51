/*
 * Suspension state for TemplateSlideHelper.runSlideshow: the L$ fields and label carry its locals
 * and resume point between suspensions. On resumption, invokeSuspend stores the delivered result,
 * ORs Integer.MIN_VALUE into label, and re-enters runSlideshow with null arguments and this
 * object, so that call must restore its state from these fields.
 */
package app.feed.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: TemplateSliceHelper.kt */
@DebugMetadata(c = "com.iqiyi.snap.ui.home.model.TemplateSlideHelper", f = "TemplateSliceHelper.kt", l = {40}, m = "loopCrossFade")
final class LoopCrossFadeContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final /* synthetic */ app.feed.data.TemplateSlideHelper this$0;

    LoopCrossFadeContinuation(app.feed.data.TemplateSlideHelper templateSlideHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = templateSlideHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSlideshow(null, null, null, this);
    }
}
