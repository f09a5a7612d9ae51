/*
 * Tip overlay for an empty follow feed, whose text and login button depend on the login state.
 * TipsView sets the title only once, in initView, so each show re-runs refreshMessage to reflect a
 * login or logout since then.
 */
package c.i.p.d.overlay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.passport.PassportService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class FollowEmptyView extends TipsView {

    final String loginHint = "登录后查看更多关注新动态";
    final String emptyHint = "你还没有关注的人，快去看看推荐吧";

    public FollowEmptyView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected int getAnimationRes() {
        return R.raw.lottie_usercenter_no_video;
    }

    @Override
    protected String getMessage() {
        // Logged-in users get the hint to browse recommendations, and others get the hint to log
        // in.
        return PassportService.getInstance().isLoggedIn() ? emptyHint : loginHint;
    }

    public void refreshMessage() {
        titleView.setText(getMessage());
        // When logged in, the login button is hidden and its listener cleared. Otherwise it is
        // shown and opens the half-screen login; getContext() must be an Activity or the cast
        // throws.
        if (PassportService.getInstance().isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
            loginButton.setOnClickListener(null);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener((v) -> {
                PassportService.getInstance().openLoginHalfScreen((Activity) getContext());
            });
        }
    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);
    }

    @Override
    public void show() {
        super.show();

        refreshMessage();
    }
}
