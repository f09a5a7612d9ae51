/*
 * Tip overlay for a network failure, with the no-network Lottie animation, a fixed message and the
 * retry button made visible.
 */
package c.i.p.d.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class NoNetworkView extends TipsView {
    public NoNetworkView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected int getAnimationRes() {
        return R.raw.lottie_no_network;
    }

    @Override
    protected String getMessage() {
        return "网络异常，请检查网络连接";
    }


    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);

        // This must follow super.initView, because that call binds retryButton; before it the
        // field is null.
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected String tag() {
        return "NoNetworkView";
    }
}
