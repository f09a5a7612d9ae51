/*
 * Click handler for a text item in the title bar. An item whose imageUrl equals the online-service
 * route starts the online service screen with the context, a key string and a fixed help URL; any
 * other imageUrl is loaded in the web view container when one is present.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

import app.ads.CommonWebViewHelper;
import app.webview.model.WebMetaInfo;

class TextMenuClickListener implements View.OnClickListener {
    final WebContainerMenu menu;
    final WebMetaInfo item;

    TextMenuClickListener(final WebContainerMenu webContainerMenu, final WebMetaInfo item) {
        this.menu = webContainerMenu;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // imageUrl is dereferenced directly, so it must be non-null.
        if (!this.item.imageUrl.equals("iqiyi://router/online_service_new")) {
            if (this.menu.container2 != null && this.menu.container2.getWebViewContainer() != null) {
                this.menu.container2.getWebViewContainer().loadCustomUrl(this.item.imageUrl);
            }
        }
        else {
            CommonWebViewHelper.getInstance().startOnlineService(this.menu.getContext(), "ONLINE_SERVICE_URL", "https://help.example/m/?entry=app-help");
        }
    }
}
