// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves. WeChat is asked for by its
// package name; a request is handed to it only when it is installed, else refused. A share that it takes is answered
// to the app's WXEntryActivity as sent; a sign-in as agreed by the WeChat user of this device, with a one-time code
// that WeChat's server (openIdForCode, which the app's server asks) trades for that user's openid.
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

    /** The openid of the WeChat user signed in on this device's WeChat. */
    public static final String DEVICE_OPENID = "o" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 27);

    private static final java.util.Map<String, String> CODES = new java.util.concurrent.ConcurrentHashMap<>();

    /** What WeChat's server answers for a sign-in code: the openid it was issued for, once; else null. */
    public static String openIdForCode(String code) {
        return code == null ? null : CODES.remove(code);
    }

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
                if (sent && req instanceof SendAuth.Req) {
                    String code = java.util.UUID.randomUUID().toString().replace("-", "");
                    CODES.put(code, DEVICE_OPENID);
                    context.startActivity(new Intent()
                            .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_type", SendAuth.TYPE)
                            .putExtra("wx_err_code", BaseResp.ErrCode.ERR_OK)
                            .putExtra("wx_transaction", req.transaction)
                            .putExtra("wx_code", code)
                            .putExtra("wx_state", ((SendAuth.Req) req).state));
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
