/*
 * Launches coroutines in GlobalScope, so jobs are not tied to any screen's lifecycle and run until
 * they finish or are cancelled through the returned Job. dispatcherContext supplies the main
 * dispatcher for UI work.
 */
package com.iqiyi.snap.utils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineUtil {

   public static final CoroutineContext dispatcherContext() {
      return Dispatchers.getMain();
   }

   public static final Job launch(CoroutineContext context, CoroutineStart start,
         Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt.launch(GlobalScope.INSTANCE, context, start, block);
   }

   // Bit 0 of the mask selects the empty context, bit 1 the default start
   public static Job launchWithDefaults(CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      // E.g. mask 3 ignores both context and start, using EmptyCoroutineContext and
      // CoroutineStart.DEFAULT. Mask 0 passes both through unchanged.
      return launch((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
   }
}
