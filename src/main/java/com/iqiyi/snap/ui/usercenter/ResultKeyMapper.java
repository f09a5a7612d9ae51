/*
 * Maps an accepted activity result to the image path the launched screen put in its Intent under
 * the keyPath extra.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ResultKeyMapper<T, R> implements Function {
    public static final ResultKeyMapper INSTANCE = new ResultKeyMapper<>();

    ResultKeyMapper() {
    }

    public final String apply(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // getStringExtra gives null when that extra is absent, so null can flow downstream.
        return it.data.getStringExtra("keyPath");
    }

    @Override
    public Object apply(Object o) {
        return apply((ActivityResult) o);
    }
}
