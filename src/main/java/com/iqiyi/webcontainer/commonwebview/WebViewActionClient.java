/*
 * Web listener that decides how the container treats page navigation. On each page start it writes
 * a shareable copy of the URL into UrlParamUtils' static fields. On each page finish it runs
 * scripts that hand the title, description, image and share data to the page's bridge objects.
 * shouldOverrideUrlLoading sorts URLs by scheme: business paths and ordinary links load normally,
 * app-scheme button URLs are dispatched by keyword, and phone links open the dialer. Passport work
 * goes through the module from ModuleManager.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.interactive.DefaultWebListener;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.share.util.NetworkUtils;
import com.velreren.baselib.utils.StringUtils;

import app.ads.PassportHelper;
import app.ads.UrlParamUtils;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.widget.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

@Deprecated
public class WebViewActionClient extends DefaultWebListener {

	/**
	 * Filled lazily on the first isBusinessUri call with a fixed set of last path segments.
	 */
	private Set<String> businessPaths;

	/**
	 * Queries the passport module with a bean of type 102 and casts its answer to String.
	 */
	public static String getPassportData(){
        ICommunication iCommunication = ModuleManager.getInstance().getPassportModule();
        PassportExBean mBean = PassportExBean.obtain(102);
        return (String) iCommunication.getDataFromModule(mBean);
    }

	/**
	 * Stores the shareable form of the page url and pushes it onto the url stack.
	 * @param url
	 */
	private void updateShareState(String url) {
		// we should remove some begin params from the http params.
		String pageUrl = UrlParamUtils.removeOrReplaceParams(url, new String [] {"ua", "platform", "version", "md5", "ov"}, "");

		// After the listed parameters are stripped, the share parameter is joined to the query
		// correctly. "/p?id=1" gets "&share=…", "/p?" gets "share=…", and "/p" gets "?share=…".
		if (pageUrl.contains("?")) {
			if (!pageUrl.endsWith("?") && !pageUrl.endsWith("&")) {
				pageUrl = pageUrl+"&share=iqiyi";
			} else {
				pageUrl = pageUrl+"share=iqiyi";
			}
		} else {
			pageUrl = pageUrl+"?share=iqiyi";
		}

		// These are shared static fields. Every started page replaces the stored URL and clears
		// channel, source and extra. The push is skipped when the stack is null.
		UrlParamUtils.pageUrl = pageUrl;
		UrlParamUtils.channel = "";
		UrlParamUtils.source = "";
		UrlParamUtils.extra = "";
		if (UrlParamUtils.urlStack != null) {
			UrlParamUtils.urlStack.push(UrlParamUtils.pageUrl);
		}
	}

	private void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.finish();
	}

    private void handleDeepLink(QYWebviewCorePanel qyWebviewCorePanel,Uri parse) {

	}

	private void handleInstallRecommend(QYWebviewCorePanel mContainer, String chName, String url, int notifyId) {
		// Shows a toast only when NetworkUtils finds no active network.
		if (NetworkUtils.getActiveNetworkInfo4(mContainer.activity) == null) {
			ToastUtils.showString(mContainer.activity, "亲，网络有点问题，过会儿再试试吧");
		}
	}

	/**
	 * Puts the auth cookie in the account field of a type-200 bean. With a callback, the login
	 * response reaches it; without one, the one-argument send is used.
	 */
	public static void sendAuthCookie(String authCookie, Callback<UserInfo.LoginResponse> callback){
        ICommunication iCommunication = ModuleManager.getInstance().getPassportModule();
        PassportExBean mBean = PassportExBean.obtain(200);
        mBean.account = authCookie;
        if(callback == null)
            iCommunication.sendDataToModule(mBean);
        else
            iCommunication.sendDataToModule(mBean, callback);
    }
       
	@Override
	public void onPageStarted(QYWebviewCorePanel webView, WebView view,
			String url, Bitmap favicon) {
			// Runs on every page start, so the static share URL follows the page most recently
			// started.
			updateShareState(url);
	}

	/**
	 * shouldOverrideUrlLoading to handle some third-part url request.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(QYWebviewCorePanel webView,
			WebView view, String url) {
		// Returning false lets the WebView load the URL itself; returning true means this listener
		// has consumed it.
		if(webView == null){
			return false;
		}
		// URLs with this prefix load normally before any other check runs.
		if(url.startsWith("iqiyi://mobile")){
			return false;
		}
		final Uri parse = Uri.parse(url);
		final String scheme = parse.getScheme();
		// Business URIs are checked first, so a matching path loads normally whatever its scheme.
		if(isBusinessUri(parse)) {
			return false;
		}
		else if ("iqiyi-phone".equals(scheme) && url.contains("backToPlayer")) {
			// A back-to-player URL in the phone scheme finishes the activity. It is tested before
			// the general branch for that scheme, which would otherwise consume it.
			finishActivity(webView.activity);
			return true;
		}
		else if ("iqiyi".equals(scheme)) {
			// App-scheme button URLs are dispatched by keyword, and the returned value decides
			// whether the WebView still loads them.
			return handleButtonAction( webView,  view,  parse);
		}
		else if (scheme.equals("iqiyi-phone")  && !parse.toString().toLowerCase().contains("external=1")) {
			// Other phone-scheme URLs are consumed unless they contain external=1 in any letter
			// case; those fall through to the final false.
			handleDeepLink(webView, parse);
			return true;
		}
		else if (scheme.equals("wtai")) {  // this is for click phone num in html call phone.
			String phoneNum = "tel:" + url.substring(url.indexOf(";") +1);
			dialPhone(webView, Uri.parse(phoneNum));
			return true;
		}
		else if (scheme.equals("tel")) {  // this is for click phone num in html call phone.
			Intent intent = new Intent(Intent.ACTION_DIAL, parse);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// resolveActivity prevents the ActivityNotFoundException that startActivity throws
			// when no dialer handles the intent. The URL is consumed either way.
			if(intent.resolveActivity(webView.activity.getPackageManager()) != null) {
                webView.activity.startActivity(intent);
            }
			else {
			    Logger.log("CustomWebViewClientImp", new Object[]{"there is no activity to match the intent:", intent.toString()});
			}
			return true;
		}
		
		return false;
	}

	/**
	 * Keywords are matched anywhere in the lower-cased URL in a fixed order, and the first match
	 * wins. auth_login is tested before login, which would also match it. Requiring indexOf > 0 is
	 * met by any keyword after the scheme prefix.
	 */
	private boolean handleButtonAction(QYWebviewCorePanel qyWebviewCorePanel, WebView view, Uri parse) {

		Logger.log("CustomWebViewClientImp", (Object) "doWebViewBtnAction");
		String url = parse.toString();
		if (StringUtils.isEmpty(url))
			return false;
		
		if (url.toLowerCase().indexOf("auth_login") > 0) {
			
			String token = parse.getQueryParameter("authcookie");
			// The login sync runs only when the authcookie query value equals the module's current
			// passport data.
			if (TextUtils.equals(token, getPassportData())) {
				syncLoginCookie(token);
			}
			// Only an http or https target is loaded in the same view. A missing or other target
			// is ignored, and the button URL is still consumed.
			String loadUrl = parse.getQueryParameter("url");
			if (StringUtils.isEmpty(loadUrl)) {
				return true;
			} else {
				String loadScheme = Uri.parse(loadUrl).getScheme();
				if ("http".equalsIgnoreCase(loadScheme) || "https".equalsIgnoreCase(loadScheme)) {
					view.loadUrl(loadUrl);
				}
			}
			
			return true;
		}
		
		// When the user is already logged in, the WebView loads the URL itself. Otherwise the
		// fixed deep link goes to handleDeepLink and the URL is consumed.
		if (url.toLowerCase().indexOf("login") > 0) {
			if (PassportHelper.isLogin()) {
				// already login
				return false;
			} else {
				Uri u = Uri.parse("iqiyi-phone://com.velreren.video/res?pid=7");
				handleDeepLink(qyWebviewCorePanel, u);
				return true;
			}
		}
		
		// Starts the passport action suffixed with this app's package name, with actionid 4 and
		// registerid 1, then finishes the web activity.
		if (url.toLowerCase().indexOf("register") > 0) {
			Intent intent = new Intent();
			intent.setAction("com.iqiyi.intent.action.passport." + qyWebviewCorePanel.activity.getPackageName());
			intent.putExtra("actionid", 4);
			intent.putExtra("registerid", 1);
			qyWebviewCorePanel.activity.startActivity(intent);
			qyWebviewCorePanel.activity.finish();
			return true;
		}
	
  		// Both keywords resend the current passport data so PassportLoginCallback gets a fresh
  		// login response.
  		if(url.toLowerCase().indexOf("update") > 0 || url.toLowerCase().indexOf("refresh_userinfo") > 0){
  			//refresh user info
			requestPassportInfo(qyWebviewCorePanel);
  			
  			return true;
  		}
  		
  		// Opens the dialer with a fixed number through dialPhone.
  		if (url.toLowerCase().indexOf("service") > 0) {
  			Uri u = Uri.parse("tel:5550100123");
			dialPhone(qyWebviewCorePanel, u);
			return true;
  		}
  		
  		// Share button URLs are consumed here with no further action.
  		if (url.toLowerCase().indexOf("share") > 0) {
  			return true;
  		}
  		
  		if(url.toLowerCase().indexOf("installrecommend") > 0){
  			String channelName = parse.getQueryParameter("ad_name");
  			String adUrl = parse.getQueryParameter("ad_link");
  			String appId = parse.getQueryParameter("app_id");
  			// A missing or non-numeric app_id becomes -1, which skips the call below. For example,
  			// app_id "12" gives 12 and proceeds when ad_link is non-empty, with an empty ad_name
  			// replaced by one space. The URL is consumed in both cases.
  			int notifyId = StringUtils.toInt((Object) appId, -1);

  			Logger.logDebug("CustomWebViewClientImp", "chName: ", channelName);
  			Logger.logDebug("CustomWebViewClientImp", "url: ", adUrl);
  			Logger.logDebug("CustomWebViewClientImp", "notifyId: ", notifyId);
  			if (!StringUtils.isEmpty(adUrl) && notifyId != -1) {
  				channelName = StringUtils.isEmpty(channelName) ? " " :channelName;
  				handleInstallRecommend(qyWebviewCorePanel, channelName, adUrl, notifyId);
  			}
  			
  			return true;
  		}

		return false;
	}
	
	private void requestPassportInfo(final QYWebviewCorePanel qyWebviewCorePanel) {
		String passport = getPassportData();
		
		// The current passport data is sent back as the auth cookie. PassportLoginCallback is
		// built with this listener and the panel.
		sendAuthCookie(passport, new PassportLoginCallback(this, qyWebviewCorePanel));
	}

	/**
	 * ACTION_DIAL opens the dialer prefilled with the number rather than placing the call.
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task, and the method logs instead when nothing
	 * can handle the intent.
	 */
	private void dialPhone(QYWebviewCorePanel qyWebviewCorePanel, Uri u) {
		Logger.log("CustomWebViewClientImp", new Object[]{"tel uri:", u.toString()});
		Intent intent = new Intent(Intent.ACTION_DIAL, u);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(intent.resolveActivity(qyWebviewCorePanel.activity.getPackageManager()) != null) {
		    qyWebviewCorePanel.activity.startActivity(intent);
		}
		else {
		    Logger.log("CustomWebViewClientImp", new Object[]{"there is no activity to match the intent:", intent.toString()});
		}
	}
	
	/**
	 * this method is to tell all module that user has login.
	 * through the ICommuniaction interface to send the message to them.
	 * 
	 * @param token
	 */
	private void syncLoginCookie(String token) {
		// should check to see if user already login or not.
		if(!PassportHelper.isLogin()) {
			return;
		}
		ICommunication iCommunication = ModuleManager.getInstance().getPassportModule();
		// Reached only when logged in. The token goes in the account field of a type-304 bean,
		// which is sent without a callback.
		PassportExBean mBean = PassportExBean.obtain(304);
		mBean.account = token;
		iCommunication.sendDataToModule(mBean);
	}

	private boolean isBusinessUri(Uri uri) {
		boolean result = false;
		if(uri != null){
			if(businessPaths == null){
				businessPaths = new HashSet<>();
				businessPaths.add("ticket");
				businessPaths.add("movieticketcoupon");
				businessPaths.add("show");
				businessPaths.add("reader");
				businessPaths.add("mall");
				businessPaths.add("game");
				businessPaths.add("appstore");
				businessPaths.add("ugc");
				businessPaths.add("comic");
				businessPaths.add("payment");
			}
			// Exactly two path segments with register_business first also count. For example,
			// "/register_business/x" matches by this rule, while "/a/mall" matches through its
			// last segment alone.
			boolean temp = false;
			List<String> pathSegments = uri.getPathSegments();
			if(pathSegments != null && pathSegments.size() == 2){
				String path0 = pathSegments.get(0);
				if(!TextUtils.equals("register_business", path0)){
					temp = false;
				} else {
					temp = true;
				}
			}

			// An empty path has no last segment and zero segments, so such a URI is never a
			// business URI.
			if(businessPaths.contains(uri.getLastPathSegment()) || temp){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Each script is a javascript: URL wrapped in try/catch. A missing bridge object, or no
	 * element with id desc or wx, fails quietly inside the page instead of surfacing an error.
	 */
	private void injectShareScripts(WebView webView) {  
		if (webView == null) {
			return;
		}
	    StringBuilder sb = new StringBuilder();
	    sb.append("javascript:");
	    sb.append("try{");
	    sb.append("window.qiyi.getHtmlTitle(document.title);");
	    sb.append("}catch(e){}");
	    
	    loadJS(webView, sb.toString());
	    
	    sb = new StringBuilder();
	    sb.append("javascript:");
	    sb.append("try{");
	    sb.append("window.qiyi.getHtmlDesc(document.getElementById('desc').content);");
	    sb.append("}catch(e){}");

	    loadJS(webView, sb.toString());
	  	  
	    sb = new StringBuilder();
	    sb.append("javascript:");
	    sb.append("try{");
	    sb.append("window.qiyi.getHtmlImg(document.getElementById('wx').src);");
	    sb.append("}catch(e){}");

	    loadJS(webView, sb.toString());
	    
	    // Reads page globals named data and share_android; if either is undefined, the
	    // ReferenceError is caught.
	    loadJS(webView, "javascript:try{window.WebviewShare.getShareData(JSON.stringify({\"data\":data,\"share_android\":share_android.toString()}))}catch(e){}");
	}
    
    private void loadJS(WebView webView, String script) {
  	 	// Loading a javascript: URL runs the script in the current page instead of navigating
  	 	// away.
  	 	webView.loadUrl(script);
    }

	@Override
	public void onPageFinished(QYWebviewCorePanel qyWebviewCorePanel, WebView webView, String url) {
		// Runs after every finished load, so the scripts fire again on each reload or navigation.
		injectShareScripts(webView);
	}

}
