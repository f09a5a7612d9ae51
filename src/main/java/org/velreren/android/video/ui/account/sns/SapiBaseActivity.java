/*
 * Base activity for the SAPI web view screens. Subclasses assign webView from their layout and
 * then call initErrorViews. That call attaches a no-network view and a timeout view, each of which
 * reloads the page when tapped, and a thin progress bar.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.SapiUtils;

import auth.util.LogBuffer;
import org.velreren.android.video.ui.account.AccountLayouts;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

public class SapiBaseActivity extends AnimatableBaseActivity {
    /**
     * Null until a subclass assigns it; initErrorViews and the reload listeners all dereference
     * it.
     */
    protected SapiWebView webView;

    protected void initErrorViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View noNetworkView = inflater.inflate(AccountLayouts.psdk_load_data_exception_hint, null);
        noNetworkView.setOnClickListener(new NoNetworkClickListener(this, noNetworkView));
        this.webView.setNoNetworkView(noNetworkView);
        View timeoutView = inflater.inflate(AccountLayouts.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new TimeoutClickListener(this, timeoutView));
        this.webView.setTimeoutView(timeoutView);
        // Full width and 2 dp tall. If creating it throws a RuntimeException, the message is
        // logged and setup ends without setting a bar.
        try {
            ProgressBar pb = new ProgressBar(this, null, 16842872);
            pb.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(this, 2.0f), 0, 0));
            this.webView.setProgressBar(pb);
        } catch (RuntimeException e) {
            LogBuffer.logInfo("AccountBaseActivity", e.getMessage());
        }
    }
}
