/*
 * Keeps one application Context in a public, mutable static field.
 */
package com.velreren.fingerprint;

import android.content.Context;

/**
 * 缓存应用 Context
 */
public class AppContextHolder {

    public static Context context;
}
