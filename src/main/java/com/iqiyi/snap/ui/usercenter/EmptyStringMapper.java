/*
 * Stateless singleton that maps any non-null Boolean to the empty string. The raw apply casts its
 * argument, so a non-Boolean input throws ClassCastException.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class EmptyStringMapper<T, R> implements Function {
    public static final EmptyStringMapper INSTANCE = new EmptyStringMapper<>();

    public final String apply(Boolean bool) {
        Intrinsics.checkParameterIsNotNull(bool, "it");
        return "";
    }

    @Override
    public Object apply(Object obj) {
        return apply((Boolean) obj);
    }
}
