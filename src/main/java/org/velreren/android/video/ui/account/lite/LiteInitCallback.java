/*
 * Bridges the login state check to LiteAccountActivity: a false result builds the lite login
 * content through initContent, while a true result does nothing here.
 */
package org.velreren.android.video.ui.account.lite;

import org.velreren.android.video.ui.account.interflow.InterflowActivity;

class LiteInitCallback implements InterflowActivity.LoginStateListener {
    final LiteAccountActivity activity;

    LiteInitCallback(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isLogin) {
        if (!isLogin) {
            activity.initContent();
        }
    }
}
