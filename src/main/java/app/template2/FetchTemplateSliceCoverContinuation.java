/*
 * Holds the paused state of TemplateCache.fetchTemplateSliceCover. invokeSuspend stores the
 * resumed value and re-enters that method with this object, which carries the single spilled local
 * and the label.
 */
package app.template2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.snap.ui.edit.template.TemplateManager", f = "TemplateManager.kt", l = {36}, m = "fetchTemplateSliceCover")
final class FetchTemplateSliceCoverContinuation extends ContinuationImpl {
    Object spilledObject0;

    Object result;
    int label;

    final /* synthetic */ TemplateCache this$0;

    FetchTemplateSliceCoverContinuation(TemplateCache templateCache, Continuation completion) {
        super(completion);
        this.this$0 = templateCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the label's sign bit so the re-entered call knows it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTemplateSliceCover(this);
    }
}
