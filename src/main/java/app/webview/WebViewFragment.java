/*
 * Screen that shows a web page under a title bar with a back button. initViews finds the views and
 * attaches the helpers: back closes the activity, page titles fill the title view, and followed
 * links stay in this WebView. It then configures the WebView and loads the page and title named by
 * query parameters. The static openUrl lets other screens open a URL by turning it into a deep
 * link that the activity opens.
 */
package app.webview;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.ViewUtil;

public class WebViewFragment extends BaseFragment {

    /**
     * Package-private so TitleChromeClient can write page titles into it.
     */
    TextView titleView;

    private View backButton;
    private WebView webView;

    @Override
    protected String getLogTag() {
        return "WebviewFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View fragmentView, LayoutInflater inflater) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), false, true);
        // Top padding of the status bar height keeps the title bar out from under the status bar.
        fragmentView.setPadding(0, ViewUtil.getStatusBarHeight(getContext()), 0, 0);
        backButton = fragmentView.findViewById(R.id.webview_btn_back);
        titleView = fragmentView.findViewById(R.id.webview_title);
        webView = fragmentView.findViewById(R.id.webview_webview);

        backButton.setOnClickListener(new BackClickListener(this));

        webView.setWebChromeClient(new TitleChromeClient(this));
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Mixed-content settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(false);

        webView.setWebViewClient(new UrlLoadClient(this));
        // 加载 webview_url 指定的H5页面，并用 webview_title 设置标题
        try {
            // The address is decoded, then loaded only when present and an http or https URL, so
            // other schemes leave the page blank.
            String encodedUrl = getQueryParam("webview_url");
            if (!TextUtils.isEmpty(encodedUrl)) {
                final String url = DeepLinkUrls.decodeUrl(encodedUrl);
                if (URLUtil.isNetworkUrl(url)) {
                    webView.loadUrl(url);
                }
            }
            String encodedTitle = getQueryParam("webview_title");
            if (encodedTitle != null) {
                final String title = DeepLinkUrls.decodeUrl(encodedTitle);
                titleView.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开H5页面
     *
     * @param url 要打开的链接
     */
    public static void openUrl(BaseActivity activity, String url) {
        final String deeplink = DeepLinkUrls.webViewUrlWithTitle(url, null);
        activity.openUri(deeplink);
    }

}
