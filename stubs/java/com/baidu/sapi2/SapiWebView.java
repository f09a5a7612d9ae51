// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu account SDK (sapi2): the web view that shows Baidu's sign-in and binding
 * pages. Baidu's pages can't be had here, so its sign-in page is a plain form in this view: the
 * Baidu account typed into it and submitted becomes the session (SapiAccountManager) and the
 * registered AuthorizationListener hears success; an empty account fails. The binding page can't
 * be had and answers failed at once; pages loaded by URL load as in any web view, with the given
 * pairs as headers.
 */
public class SapiWebView extends WebView {

    /** The error code that a sign-in answers with when Baidu is out of reach. */
    public static final int ERROR_UNAVAILABLE = -1;
    /** The error code of a sign-in submitted without an account. */
    public static final int ERROR_NO_ACCOUNT = -2;
    /** The ids of the sign-in form's account field and submit button. */
    public static final int ID_ACCOUNT = 0x7e0b0001;
    public static final int ID_SUBMIT = 0x7e0b0002;

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    private AuthorizationListener authorizationListener;
    private OnBackCallback onBackCallback;
    private OnFinishCallback onFinishCallback;
    private View noNetworkView;
    private View timeoutView;
    private ProgressBar progressBar;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * As large as its parent lets it be, its form's fields at their own size, in the frame its parent gives it (the
     * web view's own measure and frame, which its engine makes, leave it 0 by 0 here).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        this.authorizationListener = listener;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        this.onBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        this.onFinishCallback = callback;
    }

    public void setNoNetworkView(View view) {
        this.noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        this.timeoutView = view;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Opens Baidu's sign-in page of the given type.
     */
    public void loadLogin(int type) {
        final EditText account = new EditText(getContext());
        account.setId(ID_ACCOUNT);
        account.setHint("百度账号");
        addView(account, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
        Button submit = new Button(getContext());
        submit.setId(ID_SUBMIT);
        submit.setText("登录");
        addView(submit, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0,
                (int) (64 * getResources().getDisplayMetrics().density)));
        submit.setOnClickListener(view -> {
            String name = account.getText().toString().trim();
            if (name.isEmpty()) {
                if (authorizationListener != null) {
                    authorizationListener.onFailed(ERROR_NO_ACCOUNT, "请输入百度账号，");
                }
                return;
            }
            SapiAccountManager.getInstance().signIn(name);
            if (authorizationListener != null) {
                authorizationListener.onSuccess();
            }
        });
    }

    /**
     * Opens Baidu's page that binds a Baidu account to the partner's, then goes on to nextUrl.
     */
    public void loadIqiyiBindServer(String nextUrl) {
        answerUnavailable();
    }

    public void loadUrl(String url, String postData, List<NameValuePair> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            for (NameValuePair pair : headers) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        loadUrl(url, map);
    }

    /**
     * The result of an activity that Baidu's page started (a Baidu app sign-in); nothing was
     * started here, so nothing is waiting for it.
     */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Goes back a page, or tells the back callback that there is none left.
     */
    public void back() {
        if (canGoBack()) {
            goBack();
        } else if (onBackCallback != null) {
            onBackCallback.onBack();
        }
    }

    private void answerUnavailable() {
        if (noNetworkView != null) {
            noNetworkView.setVisibility(VISIBLE);
        }
        if (authorizationListener != null) {
            authorizationListener.onFailed(ERROR_UNAVAILABLE, "百度登录暂不可用");
        }
    }
}
