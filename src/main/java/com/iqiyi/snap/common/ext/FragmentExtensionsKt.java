/*
 * Starts coroutines on the main dispatcher and ties each resulting Job to a Fragment by wrapping
 * it in FragmentAutoDisposableJob. launchUI launches in GlobalScope and immediately wraps the job
 * through asAutoDisposable.
 */
package com.iqiyi.snap.common.ext;

import android.support.v4.app.Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class FragmentExtensionsKt {
   public static final FragmentAutoDisposableJob asAutoDisposable(Job job, Fragment fragment) {
      Intrinsics.checkParameterIsNotNull(job, "$this$asAutoDisposable");
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      return new FragmentAutoDisposableJob(fragment, job);
   }

   public static final Job launchUI(Fragment fragment, CoroutineStart start,
         Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      Intrinsics.checkParameterIsNotNull(fragment, "$this$launchUI");
      Intrinsics.checkParameterIsNotNull(start, "start");
      Intrinsics.checkParameterIsNotNull(block, "block");
      // GlobalScope is not bound to the fragment, so the wrapper built from the fragment is the
      // only link here between the job and the fragment's lifecycle.
      return asAutoDisposable(BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), start, block), fragment);
   }

   public static Job launchUI(Fragment fragment, CoroutineStart start, Function2 block, int defaultMask, Object marker) {
      // Bit 1 of defaultMask replaces start with CoroutineStart.DEFAULT before delegating.
      if((defaultMask & 1) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return launchUI(fragment, start, block);
   }
}
