/*
 * Extension-style entry point that checks its arguments and hands the view and target path to the
 * ViewSnapshot singleton, which captures and saves the image.
 */
package app.snapshot;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotKt {
   public static final void captureToPath(View view, String path) {
      Intrinsics.checkParameterIsNotNull(view, "$this$captureToPath");
      Intrinsics.checkParameterIsNotNull(path, "path");
      ViewSnapshot.INSTANCE.saveToPath(view, path);
   }
}
