/*
 * Returns true only when the response code equals "A00000" exactly; a null code gives false rather
 * than throwing.
 */
package com.iqiyi.snap.common.ext;

import com.iqiyi.snap.service.data.bean.ResponseBean;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseExtKt {
   public static final <T> boolean isSuccessful(ResponseBean<T> response) {
      Intrinsics.checkParameterIsNotNull(response, "$this$isSuccessful");
      return Intrinsics.areEqual(response.code, "A00000");
   }
}
