/*
 * Click listener that posts a JSON object with data null and result 1 to the ButtonBarPlugin
 * owner's response callback.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.view.View;

import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

final class ClickHandler implements View.OnClickListener {
    private final ButtonBarPlugin owner;

    ClickHandler(ButtonBarPlugin owner) { this.owner = owner; }

    @Override
    public void onClick(View v)
    {
        // responseCallback is set by SetCallbackTask, and until it is set, clicks post nothing.
        if (owner.responseCallback != null) {
            List<String> key = Arrays.asList("data", "result");
            List<Integer> value = Arrays.asList(null, 1);
            owner.responseCallback.sendResultViaPost(JsonUtils.fromLists(key, value), true);
        }
    }
}
