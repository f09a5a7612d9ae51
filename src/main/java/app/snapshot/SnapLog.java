/*
 * Thin logging wrappers that send warnings and debug messages under the fixed tag "snap",
 * rejecting null arguments before logging.
 */
package app.snapshot;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class SnapLog {
   public static final void warn(String msg, Throwable tr) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      Intrinsics.checkParameterIsNotNull(tr, "tr");
      Log.w("snap", msg, tr);
   }

   public static final void debug(String msg) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      Log.d("snap", msg);
   }
}
