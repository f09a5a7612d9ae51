package com.iqiyi.snap.demo;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that DevModeFragment launches: counts down on screen, then exits the app.
 */
final class ExitAppCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    final DevModeFragment fragment;

    ExitAppCoroutine(DevModeFragment fragment, Continuation<? super Unit> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ExitAppCoroutineKt.exitApp(fragment, continuation);
    }
}
