/*
 * Scan-completion listener that broadcasts the media scanner scan-file intent through the stored
 * context.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    private final WebViewBridgeAgent owner;
    private final Context context;

    MediaScanCallback(WebViewBridgeAgent owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        Intent mediaScannerIntent = new Intent(
            "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The URI reported by the scan becomes the intent data.
        mediaScannerIntent.setData(uri);
        context.sendBroadcast(mediaScannerIntent);
    }
}
