/*
 * Immutable record of one onActivityResult callback; data may be null when the finished activity
 * returned no intent.
 */
package com.iqiyi.snap.common.activityresult;

import android.content.Intent;

public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
