package com.velreren.fingerprint;

import android.content.Context;

/**
 * The application context that the fingerprint module last saw.
 */
class AppContextHolder {
    static Context context;
}
