/*
 * Intercepts every URL the third-party login web view tries to load. OAuth callback pages are
 * fetched again with the view's cookies and answered through LoginResponseCallback, the bind
 * callback page goes to BindResponseCallback, and any other URL is loaded in the view. Each
 * navigation first records the URL and writes the login sign and URL into the shared LoginSession.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.login.LoginSession;

import passport.api.RequestParamsBuilder;
import passport.http.HttpRequest;
import auth.util.StringUtils;
import passport.api2.PassportSdk;
import lib.passport.sdk.manager.pingback.PingbackRecorder;
import app.passport.settings.PingbackSender;

import java.util.HashMap;
import java.util.Hashtable;

class ThirdpartyWebViewClient extends WebViewClient {
    /**
     * The owning web view, read by both response callbacks for its listeners, status and
     * loginType.
     */
    final ThirdpartyWebView webView;

    ThirdpartyWebViewClient(ThirdpartyWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A new recorder per navigation holds this URL with the login sign; the login branch
        // passes it on so the reply's code is recorded against it.
        PingbackRecorder recorder = PingbackRecorder.create();
        recorder.recordUrl(this.webView.loginSign, url);
        LoginSession.getInstance().setLoginPage(this.webView.loginSign);
        LoginSession.getInstance().setSmsCode(url);
        // The verify-begin pingback is sent for every URL, including pages that are only loaded.
        PingbackSender.sendVerifyBegin("");
        if (this.webView.isNearStart(url, "passport.site.example/apis/thirdparty/callback.action") || this.webView.isNearStart(url, "passport.video.example/apis/thirdparty/video_oauth_callback.action") || this.webView.isNearStart(url, "passport.site.example/apis/thirdparty/facebook_callback.action") || this.webView.isNearStart(url, "passport.site.example/oauth/callback.php") || this.webView.isNearStart(url, "i.video.example/oauth/site_oauth_callback.php") || this.webView.isNearStart(url, "passport.site.example/oauth/closepage.php")) {
            this.webView.getThirdpartyLoginCallback().onLoginStart();
            HashMap<String, String> hashMap = new HashMap<>();
            // Forwards the cookies the web view holds for this URL, or an empty header value when
            // it holds none.
            hashMap.put("Cookie", StringUtils.toStringOrDefault((Object) CookieManager.getInstance().getCookie(url), ""));
            HttpRequest loginRequest = HttpRequest.create(String.class);
            // Only the login request gets the app version appended; the bind request uses the URL
            // unchanged.
            loginRequest.setUrl(RequestParamsBuilder.appendAppVersion(url));
            loginRequest.setHeaders(hashMap);
            loginRequest.setParser(this.webView.new JsonStringParser());
            loginRequest.setRetryCount(1);
            loginRequest.enableCache();
            loginRequest.setCallback(new LoginResponseCallback(this, recorder, url));
            PassportSdk.getCoreApi().execute(loginRequest);
        } else if (this.webView.isNearStart(url, "passport.site.example/sns/oauthcallback.php")) {
            this.webView.getThirdpartyBindCallback().onBindRequired();
            Hashtable<String, String> hashtable = new Hashtable<>();
            hashtable.put("Cookie", StringUtils.toStringOrDefault((Object) CookieManager.getInstance().getCookie(url), ""));
            HttpRequest bindRequest = HttpRequest.create(String.class);
            bindRequest.setUrl(url);
            bindRequest.setHeaders(hashtable);
            bindRequest.setParser(this.webView.new JsonStringParser());
            bindRequest.setRetryCount(1);
            bindRequest.enableCache();
            bindRequest.setCallback(new BindResponseCallback(this));
            PassportSdk.getCoreApi().execute(bindRequest);
        } else if (webView != null) {
            webView.loadUrl(url);
        }
        // Returning true stops the WebView's own loading in every branch, so other pages load only
        // through the explicit loadUrl call.
        return true;
    }
}
