/*
 * Runnable that centres a TextView holding at most one line and left-aligns it once the text
 * wraps, judged from its laid-out line count.
 */
package org.velreren.basecore.widget;

import android.view.Gravity;
import android.widget.TextView;

final class TitleGravityRunnable implements Runnable {

    final TextView textView;
    TitleGravityRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        int lineCount = textView.getLineCount();
        // Zero lines, as before layout, also counts as single-line.
        if (lineCount <= 1) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
    }

}
