/*
 * Callback holding a FragmentAutoDisposableJob. When invoked with a cause, which may be null, it
 * removes that job from its fragment's lifecycle observers.
 */
package com.iqiyi.snap.common.ext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JobCancelHandler extends Lambda implements Function1 {
   final FragmentAutoDisposableJob job;

   JobCancelHandler(FragmentAutoDisposableJob job) {
      super(1);
      this.job = job;
   }

   @Override
   public Object invoke(Object cause) {
      this.onError((Throwable)cause);
      return Unit.INSTANCE;
   }

   public final void onError(Throwable cause) {
      FragmentAutoDisposableJob.getFragment(this.job).getLifecycle().removeObserver(this.job);
   }
}
