/*
 * Closes BusinessProcessDemoActivity on click, after setting RESULT_OK and an Intent that carries
 * one "test" string extra.
 */
package com.iqiyi.snap.demo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ActivityResultClickListener implements View.OnClickListener {

    ActivityResultClickListener(BusinessProcessDemoActivity activity) {
        this.activity = activity;
    }

    private final BusinessProcessDemoActivity activity;

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("test", "value...");
        // The result must be set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
