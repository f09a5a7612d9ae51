/*
 * Holds the suspended state of the fragment's fetchDataAsync between suspension and resumption.
 * savedState, savedIndex and label record where the call stopped.
 */
package app.template.clips.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.snap.ui.edit.template.fragment.TemplateBaseFragment",
   f = "TemplateBaseFragment.kt",
   l = {99},
   m = "fetchDataAsync")
final class FetchDataContinuation extends ContinuationImpl {
    Object savedState;
    int savedIndex;
    Object result;
    int label;
    final TemplateBaseFragment fragment;

    // On resume it stores the result and sets the sign bit of label. Re-entering fetchDataAsync
    // with this object then continues the saved step, following the Kotlin coroutine state-machine
    // convention.
    @Override
    public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.fragment.fetchDataAsync(0, this);
   }

   FetchDataContinuation(TemplateBaseFragment fragment, Continuation continuation) {
      super(continuation);
      this.fragment = fragment;
   }
}
