/*
 * A WebView base with shared settings, a thin progress bar and link handling. Every constructor
 * runs init, which applies the settings and adds the progress bar. It then sets a
 * ProgressChromeClient that drives the bar and an InnerUrlWebViewClient that routes each link
 * through handleInnerUrl. Subclasses add JavaScript bridges and call isTrustedPage to decide
 * whether a page may act on the user's session. They can override handleInnerUrl to change how
 * links load.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import passport.api.ApiProxyFactory;
import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;

@Keep
public class EzWebView extends WebView {
    private static final String TAG = "PsdkWebview--> ";
    /**
     * Read by ProgressChromeClient on every progress change; it stays null if creating the
     * ProgressBar throws.
     */
    public ProgressBar progressBar;

    public EzWebView(Context context) {
        super(context);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initSettings();
        initProgressBar();
        setWebChromeClient(new ProgressChromeClient(this));
        setWebViewClient(new InnerUrlWebViewClient(this));
        // WebView timers are process-wide, so this resumes JavaScript timers for every WebView in
        // the app, not just this one.
        resumeTimers();
    }

    private void initProgressBar() {
        try {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // Full width and 4 dp high; dpToPx converts the 4 dp into pixels for this screen's
            // density.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dpToPx(getContext(), 4.0F)));
            ThemeConfig themeConfig = ConfigHolder.getInstance().getConfig();
            // The fill is the theme's fallbackColor made opaque, clipped from the left so its
            // drawn width follows the bar's progress level.
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(StringUtils.toOpaqueColor(themeConfig.fallbackColor)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(clipDrawable);
            addView(progressBar);
        } catch (Throwable e) {
            ExceptionLogger.logError(TAG, e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setLoadWithOverviewMode(true);

            // disable save password
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // The two file-URL settings exist from API 16, the first level above
            // ICE_CREAM_SANDWICH_MR1.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // disable file:// access
                try {
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                } catch (Exception e) {
                    ExceptionLogger.logError(TAG, e);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With MIXED_CONTENT_NEVER_ALLOW, an https page cannot load http resources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            settings.setLoadsImagesAutomatically(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);

            WebSettings.LayoutAlgorithm layoutAlgorithm;
            // Below KITKAT NARROW_COLUMNS is used; from KITKAT on, TEXT_AUTOSIZING is tried, and
            // NORMAL is used if that throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
            } else {
                try {
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    // Returning here keeps the shared setLayoutAlgorithm call below from
                    // overwriting TEXT_AUTOSIZING.
                    return;
                } catch (Exception e) {
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
                }
            }

            settings.setLayoutAlgorithm(layoutAlgorithm);
        } catch (Exception e) {
            ExceptionLogger.logError(TAG, e);
        }

    }

    /**
     * Whether the page shown is on a host that the passport already gives the user's session to: the
     * domains that get the tauthcookie (RequestParamsBuilder.buildTauthCookieUrl) or the app's cookies
     * (WebviewBusinessUtil.getCookieDomains), and the host of its own bind and verify pages
     * (AccountState), wherever the snap.passport.url setting points them.
     */
    boolean isTrustedPage() {
        // String.valueOf turns a null getUrl into the text "null", which parses with no host, so a
        // view with no page loaded is never trusted.
        String host = Uri.parse(String.valueOf(getUrl())).getHost();
        if (host == null) {
            return false;
        }
        // The match is on a suffix with a leading dot: "a.video.example" passes, but the bare
        // "video.example" does not.
        for (String domain : new String[]{".vendor.example", ".video.example", ".partner.example", ".videoapp.example"}) {
            if (host.endsWith(domain)) {
                return true;
            }
        }
        // Otherwise the host must equal m.example exactly, or equal the host that pointAtSetting
        // maps the default URL to.
        return host.equals("m.example") || host.equals(Uri.parse(ApiProxyFactory.pointAtSetting("http://m.example/")).getHost());
    }

    /**
     * InnerUrlWebViewClient calls this for every link the page follows; the base version loads the
     * link in the same view and skips a null view.
     */
    protected void handleInnerUrl(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
    }
}
