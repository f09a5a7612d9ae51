/*
 * Shows a loading overlay whose image plays the save_loading animation while the view is visible.
 * show starts the animation and dismiss clears it, and both use fields that initView sets.
 */
package camera.save.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class SaveLoadingView extends BaseView {
    private ImageView loadingImage;
    private Animation loadingAnimation;

    public SaveLoadingView(BaseUiFragment hostFragment,ViewGroup container) {
        super(hostFragment,container);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_camera_preview_save_loading;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is cleared after the base class has hidden the view, so it does not keep
        // running while the overlay is gone.
        loadingImage.clearAnimation();
    }

    @Override
    public void initView(Context ctx, View topView) {
        loadingImage = topView.findViewById(R.id.imageView);
        // The animation is loaded once here and reused on every show.
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.save_loading);

        //消耗掉点击事件
        getView().setOnClickListener(null);
    }

    @Override
    protected String tag() {
        return "SaveLoadingView";
    }

    @Override
    public void show() {
        // The animation starts before the base class makes the view visible.
        loadingImage.startAnimation(loadingAnimation);
        super.show();
    }
}
