/*
 * Zero-argument function object that, when invoked, opens the preferences file named by its owning
 * PrefsDelegate through that delegate's Context, in mode 0 (Context.MODE_PRIVATE).
 */
package com.velreren.d.c.a.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Opens the shared preferences file of the owning delegate.
final class SharedPrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    final PrefsDelegate delegate;

    SharedPrefsProvider(PrefsDelegate delegate) {
        // The 0 passed up is the function's arity.
        super(0);
        this.delegate = delegate;
    }

    @Override
    public final SharedPreferences invoke() {
        return PrefsDelegate.accessContext(delegate).getSharedPreferences(PrefsDelegate.accessPrefName(delegate), 0);
    }
}
