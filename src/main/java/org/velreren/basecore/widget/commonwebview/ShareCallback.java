/*
 * Callback handed a WebViewShareItem and a string code for a share action.
 */
package org.velreren.basecore.widget.commonwebview;

public interface ShareCallback {
    void onShare(WebViewShareItem shareItem, String code);
}
