package com.iqiyi.passportsdk.model;

import android.content.Context;

/**
 * The application context for passport code that runs before PassportSdk.init() has stored its
 * own. The application sets it first thing in onCreate.
 */
public class ContextHolder {
    public static Context context;
}
