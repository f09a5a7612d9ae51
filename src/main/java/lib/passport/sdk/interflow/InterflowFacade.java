package lib.passport.sdk.interflow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.interflow.core.InterflowObj;
import com.iqiyi.passportsdk.interflow.core.LoginUiSession;

import lib.passport.core.interflow.InterflowManager;
import lib.passport.core.interflow.listener.TokenListener;
import lib.passport.core.interflow.util.TokenCodec;

/**
 * The signing-in-for-another-app side of interflow: the signed-in user's token is fetched and
 * handed back to the app that asked (LoginUiSession), coded under that app's request id.
 */
public class InterflowFacade {

    public static void fetchToken(TokenListener listener) {
        InterflowManager.requestToken(listener);
    }

    /**
     * Starts the asking app's entry with EXTRA_INTERFLOW_OBJ; a null token sends an empty answer,
     * which that app takes as no login. Nothing is sent when no app asked.
     */
    public static void sendResult(Activity activity, String token) {
        LoginUiSession session = LoginUiSession.getInstance();
        if (activity == null || TextUtils.isEmpty(session.packageName)) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(session.entryName)) {
            intent.setPackage(session.packageName);
        } else {
            intent.setClassName(session.packageName, session.entryName);
        }
        InterflowObj obj = new InterflowObj();
        obj.interflowToken = token == null ? null : TokenCodec.encode(token, session.requestId);
        intent.putExtra("EXTRA_INTERFLOW_OBJ", obj);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // The asking app is gone; there is no one left to answer.
        }
    }
}
