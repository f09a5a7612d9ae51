/*
 * Builds a File for the named entry under a parent directory; it only forms the path and does not
 * touch the disk.
 */
package app.template.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileUtilsKt {
   public static final File child(File $this$child, String name) {
      Intrinsics.checkParameterIsNotNull($this$child, "$this$child");
      Intrinsics.checkParameterIsNotNull(name, "name");
      return new File($this$child, name);
   }
}
