// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.baidu.sapi2.utils;

import android.content.Context;

/**
 * Stand-in for the Baidu account SDK (sapi2): its unit helper.
 */
public final class SapiUtils {

    private SapiUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
