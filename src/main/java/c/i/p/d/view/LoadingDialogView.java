/*
 * Loading overlay that plays a looping Lottie animation while attached to its parent. show()
 * starts the animation before attaching, and dismiss() detaches before cancelling it. initView
 * wires up the animation and the body whose background setBodyColor changes.
 */
package c.i.p.d.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

/**
 * 加载弹框
 */
@SuppressWarnings("all")
public class LoadingDialogView extends BaseView {

    private LottieAnimationView animationView;
    private RelativeLayout body;

    public LoadingDialogView(BaseUiFragment fragment, ViewGroup parent){
        super(fragment, parent);
    }

    public LoadingDialogView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected String tag() {
        return "LoadingView";
    }

    @Override
    public void show() {
        animationView.playAnimation();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animationView.cancelAnimation();
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void initView(Context context, View rootView) {
        // Runs from the base constructor, so these fields are set before any show, dismiss or
        // setBodyColor call.
        animationView = rootView.findViewById(R.id.imageView);
        animationView.setAnimation(R.raw.lottie_loading);
        // Integer.MAX_VALUE repeats keep the animation looping for as long as the overlay stays
        // up.
        animationView.setRepeatCount(Integer.MAX_VALUE);
        body = rootView.findViewById(R.id.rl_body);
    }

    public void setBodyColor(int color) {
        body.setBackgroundColor(color);
    }
}
