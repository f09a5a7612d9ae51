/*
 * Shows the business-process demo layout and attaches an ActivityResultClickListener, built with
 * this activity, to its button.
 */
package com.iqiyi.snap.demo;

import android.app.Activity;
import android.os.Bundle;

import com.iqiyi.snap.R;

public class BusinessProcessDemoActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_process_demo);

        findViewById(R.id.button).setOnClickListener(new ActivityResultClickListener(this));
    }
}
