/*
 * JS bridge handler that starts a DecibelRecorder for this callback when RECORD_AUDIO is already
 * granted. Otherwise it requests that permission with request code 55.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ads.DecibelRecorder;

import org.json.JSONObject;

/** Starts a {@link DecibelRecorder}, or asks for the RECORD_AUDIO permission when it is not
 * granted yet. */
final class RecordAudioHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    RecordAudioHandler(WebViewBridgeAgent owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, final JsResponder callback)
    {
        // The activity and callback are stored on the owner before the check, in both branches.
        // When the permission is requested instead, no recording starts here and nothing is
        // posted.
        owner.activity = context;
        owner.jsCallback = callback;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            DecibelRecorder.create(callback).start();
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.RECORD_AUDIO},55);
        }
    }
}
