/*
 * Returns a new random UUID on each call, as its standard 36-character hyphenated string.
 */
package app.snapshot;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class UuidGenerator {
   public static final String generateUuid() {
      String uuid = UUID.randomUUID().toString();
      Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
      return uuid;
   }
}
