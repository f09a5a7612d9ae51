package com.iqiyi.webcontainer.interactive;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

/** The open button of the third-party app dialog of an ad page that the user clicked: the scheme url is handled as usual. */
class AdOpenAppClickListener implements DialogInterface.OnClickListener {
    final CustomWebViewClient client;
    final String url;
    final WebView view;
    final Uri uri;

    AdOpenAppClickListener(CustomWebViewClient client, String url, WebView view, Uri uri) {
        this.client = client;
        this.url = url;
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.handleSchemeUrl(url, view, uri);
        dialog.dismiss();
    }
}
