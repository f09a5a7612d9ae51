/*
 * Base for full-screen tip overlays built from one shared layout: a looping Lottie animation, a
 * title, and retry and login buttons. Subclasses supply the animation resource and message, which
 * initView reads once while binding the views, and they decide which buttons to show. show starts
 * the animation and dismiss cancels it.
 */
package c.i.p.d.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

abstract public class TipsView extends BaseView {

    /**
     * These are bound in initView and are null before it runs, so subclasses must call
     * super.initView before touching them.
     */
    protected TextView titleView;
    protected LottieAnimationView animationView;
    protected RelativeLayout containerLayout;
    protected TextView retryButton;
    protected TextView loginButton;

    public TipsView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    abstract protected int getAnimationRes();

    @Override
    public int attachLayoutId() {
        return R.layout.view_tips;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        animationView.cancelAnimation();
    }

    @Override
    public void initView(Context context, View view) {
        titleView = view.findViewById(R.id.textView);
        animationView = view.findViewById(R.id.imageView);
        containerLayout = view.findViewById(R.id.rl_view);
        retryButton = view.findViewById(R.id.btnRetry);
        loginButton = view.findViewById(R.id.btnLogin);

        animationView.setAnimation(getAnimationRes());
        // Integer.MAX_VALUE repeats keep the animation looping until dismiss cancels it.
        animationView.setRepeatCount(Integer.MAX_VALUE);
        // The title is set only here, so a subclass whose text depends on changing state, such as
        // FollowEmptyView, has to refresh it itself.
        titleView.setText(getMessage());
    }

    abstract protected String getMessage();

    /**
     * Replaces any click listener already set on the root view.
     */
    public void setRootClickListener(View.OnClickListener onClickListener) {
        getView().setOnClickListener(onClickListener);
    }

    @Override
    public void show() {
        super.show();

        animationView.playAnimation();
    }

    @Override
    protected String tag() {
        return "TipsView";
    }
}
