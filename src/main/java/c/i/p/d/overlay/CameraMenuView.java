/*
 * Full-screen creation menu overlay with four entries: shoot, upload, template list and drafts.
 * Showing it fades the root in and slides the menu up from below, and the status moves from
 * Showing to Shown when ShownAnimatorListener sees the fade end. Each button reports a click
 * statistic and then calls dismissAnimated with a Runnable. The fade-out's DismissAnimatorListener
 * dismisses the view and only then runs that Runnable, which opens the target page. A tap on the
 * backdrop dismisses with no follow-up, and any dismissal is ignored unless the status is Shown.
 */
package c.i.p.d.overlay;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.statistic.StatisticsTracker;
import app.feed.data.TemplateSlideHelper;
import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DeepLinkUrls;

public class CameraMenuView extends BaseView {

    private RelativeLayout cameraButton;

    private RelativeLayout draftButton;

    private RelativeLayout videoButton;

    private ConstraintLayout templateButton;

    private RelativeLayout menuLayout;

    /**
     * Wraps the template icon view; it is started in showWithAnimation and stopped in
     * dismissAnimated.
     */
    private TemplateSlideHelper templateIcon;

    public CameraMenuView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_camera_menu;
    }


    @Override
    public void initView(Context context, View view) {

        cameraButton = view.findViewById(R.id.rl_camera);
        videoButton = view.findViewById(R.id.rl_video);
        templateButton = view.findViewById(R.id.cl_template);
        draftButton = view.findViewById(R.id.rl_draft);
        menuLayout = view.findViewById(R.id.ll_menu);

        templateIcon = new TemplateSlideHelper(view.findViewById(R.id.iv_template_icon));

        cameraButton.setOnClickListener((buttonView) -> {
            clickStatistic("shoot");
            dismissAnimated(new ShootAction(CameraMenuView.this));
        });

        videoButton.setOnClickListener((buttonView) -> {
            clickStatistic("upload");
            dismissAnimated(new UploadAction(CameraMenuView.this));
        });

        templateButton.setOnClickListener((buttonView) -> {
            clickStatistic("mould_click");
            // Inline follow-up for the template entry. Unlike the shoot, upload and draft actions,
            // it does not start the AR camera, and it null-checks the host activity before setting
            // the slide-up transition.
            dismissAnimated(() -> {
                getFragment().openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.templateListUrl(), "default", "video_create_block", "mould_click"));
                Activity activity = getFragment().getHostActivity();
                if (activity != null) {
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
                }
            });
        });

        draftButton.setOnClickListener((buttonView) -> {
            clickStatistic("draft");
            dismissAnimated(new DraftAction(CameraMenuView.this));
        });

        // Clicks on the root outside the buttons reach this listener, which dismisses with a null
        // follow-up.
        getView().setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Every button reports under the block "video_create_block" with the fragment's page name and
     * extra; blockType tells the buttons apart, for example "shoot" or "draft".
     */
    private void clickStatistic(String blockType) {
        StatisticsTracker.getInstance().reportPageShowBasic(getFragment().getPageName(), getFragment().getPageExtra(), "video_create_block", blockType);
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        // Status is set to Showing at once, so dismissAnimated ignores taps during the 500 ms
        // fade-in until ShownAnimatorListener sets Shown.
        status = ViewStatus.Showing;
        AnimationUtil.fadeView(getView(), 0, 1f, 500, new ShownAnimatorListener(this));
        // slideOutAnimation moves the menu from one own height below its place up into place, in
        // step with the fade-in.
        menuLayout.startAnimation(slideOutAnimation());
        templateIcon.start();
    }

    public void dismissAnimated(Runnable runnable) {
        // Only the Shown state passes, so a tap during the fade-in or a second tap while
        // dismissing does nothing and its follow-up is dropped.
        if (status != ViewStatus.Shown
                || status == ViewStatus.DISMISSING
                || status == ViewStatus.DISMISSED) return;
        getFragment().logObtainMessage(100906, null);
        super.dismissWithAnimation();
        // The fade runs 1 to 0 over 500 ms; the follow-up runs only after the listener has
        // dismissed the view, so the new page opens with the overlay gone.
        AnimationUtil.fadeView(getView(), 1f, 0, 500, new DismissAnimatorListener(this, runnable));
        menuLayout.startAnimation(slideInAnimation());
        if (templateIcon != null) {
            templateIcon.stop();
        }
    }

    @Override
    protected int getAddViewIdx() {
        return 0;
    }

    /**
     * Moves the menu from its place down by its own height (Y from 0 to 1 times the height) over
     * 500 ms, with X unchanged, matching the fade-out.
     */
    public TranslateAnimation slideInAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        animation.setDuration(500);
        return animation;
    }

    public TranslateAnimation slideOutAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected String tag() {
        return "CameraMenuView";
    }

    @Override
    public void dismissWithAnimation() {
        // Sends base-class dismissals through the same status guard, with no follow-up action.
        dismissAnimated(null);
    }
}
