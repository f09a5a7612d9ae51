/*
 * Runtime permission screen opened with a "permissions" string array extra. On Android M and above
 * it requests the whole array when any entry is still missing, or finishes at once when all are
 * granted. When at least one permission comes back granted and Mi push is among the configured
 * push channels, it starts Mi push registration, then finishes.
 */
package com.iqiyi.mipush;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.push.core.settings.PushSettings;

import com.iqiyi.mipush.manager.MiPushServiceManager;
import com.iqiyi.pushservice.PushChannel;

import java.util.List;

/**
 * @see：PermissionActivity
 * describe： 权限动态申请页面
 **/
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = getIntent();
            String[] pers = intent.getStringArrayExtra("permissions");
            for (int i = 0; i < pers.length; i++) {
                String per = pers[i];
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    // The full array is requested, not only the missing entry, and returning
                    // leaves the activity open until onRequestPermissionsResult finishes it.
                    requestPermissions(pers, 1);
                    return;
                }
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean resultPer = false;
            // A single grant is enough: for results [DENIED, GRANTED], resultPer ends true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    resultPer = true;
                }
            }
            if (resultPer) {
                Log.w("PermissionActivity", "Permissions granted:" + resultPer);
                List<PushChannel> pushChannels = PushSettings.getPushTypes(this);
                for (PushChannel pushChannel : pushChannels) {
                    if (pushChannel.getChannelId() == PushChannel.MI_PUSH.getChannelId()) {
                        MiPushServiceManager.start(this);
                    }
                }
            }
            finish();
        }
    }

}
