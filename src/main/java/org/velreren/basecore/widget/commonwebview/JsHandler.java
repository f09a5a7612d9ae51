/*
 * Click listener with an empty onClick; JsBridge.invoke calls its isHandled and isBlocked methods.
 */
package org.velreren.basecore.widget.commonwebview;

import android.view.View;

public class JsHandler implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

    public boolean isHandled() {
        throw null;
    }

    public boolean isBlocked() {
        throw null;
    }
}
