/*
 * Holds the paused state of TemplateCache.fetchTemplateList between suspension and resumption. The
 * spill fields keep its locals alive, and invokeSuspend calls fetchTemplateList again with this
 * object so it can continue from the saved label.
 */
package app.template2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.snap.ui.edit.template.TemplateManager", f = "TemplateManager.kt", l = {42}, m = "fetchTemplateList")
final class FetchTemplateListContinuation extends ContinuationImpl {
    // Object local saved across the suspension point and restored when the call resumes.
    Object spilledObject0;

    int spilledInt0;

    int spilledInt1;

    // Value or exception delivered on resumption, read back by fetchTemplateList.
    Object result;
    int label;

    final /* synthetic */ TemplateCache this$0;

    FetchTemplateListContinuation(TemplateCache templateCache, Continuation completion) {
        super(completion);
        this.this$0 = templateCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of the label so the re-entered call can tell a resume from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTemplateList(0, 0, this);
    }
}
