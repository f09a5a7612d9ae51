// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves. WeChat is asked for by its
// package name; a request is handed to it only when it is installed (never on this machine), else refused. A share
// that it takes is answered to the app's WXEntryActivity as sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            private PackageInfo wechat() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && id.equals(appId);
            }

            @Override
            public boolean isWXAppInstalled() {
                return wechat() != null;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = wechat();
                return info == null ? 0 : info.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                boolean sent = req != null && registered != null && isWXAppInstalled();
                if (sent && req instanceof SendMessageToWX.Req) {
                    // WeChat takes the message and answers the app's WXEntryActivity: sent.
                    context.startActivity(new Intent()
                            .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_type", req.getType())
                            .putExtra("wx_err_code", BaseResp.ErrCode.ERR_OK)
                            .putExtra("wx_transaction", req.transaction));
                }
                return sent;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey("wx_type")) {
                    return false;
                }
                // Sign-in answers (type 1) and share answers (type 2) come back to this app.
                if (extras.getInt("wx_type") == SendAuth.TYPE) {
                    handler.onResp(new SendAuth.Resp(extras));
                    return true;
                }
                if (extras.getInt("wx_type") == 2) {
                    handler.onResp(new SendMessageToWX.Resp(extras));
                    return true;
                }
                return false;
            }
        };
    }
}
