/*
 * Supplies a placeholder page for the web container: instead of a web view it builds an EmptyView
 * with a looping Lottie animation and returns it from getWebView. initView must run first, because
 * the view and animation are null until then, and destroy sets them back to null. getRefresher
 * returns null until useDefaultListener installs the page's own callback, which resumes the
 * animation on each refresh.
 */
package app.webview.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.web.container.WebViewHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.display.DensityUtils;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.commonwebview.ShareCallback;

/**
 * 自定义空页面
 */
public class EmptyPage implements WebViewHolder {

    private View view = null;

    LottieAnimationView animationView = null;
    private ViewRefresher listener = null;
    private QYWebviewCorePanel.PanelListener shareListener = null;
    /**
     * Created once per page, so every call to useDefaultListener installs this same instance.
     */
    private ViewRefresher defaultListener = new EmptyAnimationCallback(this);

    @Override
    public View getWebView() {
        return view;
    }

    @Override
    public ShareCallback createBridge(QYWebviewCorePanel QYWebviewCorePanel) {
        return null;
    }

    public void initView(Context context) {
        view = new EmptyView(context);
        view.setBackgroundColor(Color.rgb(255, 255, 255));
        // Starts hidden, so the page shows nothing until something sets it visible.
        view.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Puts the content 140 dp below the top. The cast on the next line needs EmptyView to be a
        // RelativeLayout, or it throws ClassCastException.
        view.setPadding(0, DensityUtils.dipToPx(140.0F), 0, 0);
        view.setLayoutParams(params);
        ((RelativeLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);

        animationView = ((EmptyView) view).getLottieView();

        animationView.setAnimation("empty_animation.json");
        animationView.setImageAssetsFolder("images/");
        animationView.loop(true);

        animationView.playAnimation();
    }

    @Override
    public void setWebListener(QYWebviewCorePanel.PanelListener listener) {
        shareListener = listener;
    }

    public void useDefaultListener() {
        listener = defaultListener;
    }

    @Override
    public ViewRefresher getRefresher() {
        return listener;
    }

    /**
     * After this, the callback's null check keeps refresh from touching the dropped animation.
     * getWebView returns null until initView runs again.
     */
    @Override
    public void destroy() {
        view = null;
        animationView = null;
        listener = null;
    }

}
