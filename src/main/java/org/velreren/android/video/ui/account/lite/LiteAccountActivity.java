/*
 * Hosts the lightweight login dialog. onCreate first asks InterflowChecker about the login state,
 * and only a not-logged-in result reaches initContent. initContent builds the dimmed window, the
 * views and the keyboard listener, then lets LiteLoginDelegate place the first page into
 * frameView. Pages report themselves through setCurrentPage, which restyles the frame and title.
 * SoftKeyboardListener reads and writes the shared currentPage and keyboardShowing fields. Several
 * jumps to full pages delegate to the base class and then finish this activity, and every finish
 * broadcasts LITE_FINISH.
 */
package org.velreren.android.video.ui.account.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import sdk.passport.base.resources.R;
import lite.login.LiteLoginDelegate;
import account.interflow.InterflowChecker;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyboardUtils;
import lite.verify.HeartbeatState;

public class LiteAccountActivity extends BaseAccountActivity {
    /**
     * Written by SoftKeyboardListener when the keyboard shows or hides, and read back by
     * isKeyboardShowing and by the empty view sizing.
     */
    protected boolean keyboardShowing;
    /**
     * Kept so onDestroy can pass the same listener to KeyboardUtils.removeKeyboardListener.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ThirdpartyViewCallback passportHelper;
    private View frameView;
    private View loadingView;
    /**
     * Package-visible so SoftKeyboardListener can resize it; setCurrentPage shows it only for the
     * lite input pages.
     */
    View emptyView;
    /**
     * Name of the page now in the frame, set by setCurrentPage. It is compared against literal
     * page names here and in SoftKeyboardListener, so the names must match exactly.
     */
    String currentPage;
    private View titleView;

    public boolean prefetchTimedOut = false;
    public boolean prefetchFinished = false;

    /**
     * Passes an empty title, which launchWithTitle leaves off the intent, so the layout's own
     * title text stays.
     */
    public static void launch(Activity activity, int actionId) {
        launchWithTitle(activity, "", actionId);
    }

    /**
     * Starts from an Activity, so no new-task flag is set. The action id travels as the actionid
     * extra that initContent reads.
     */
    public static void launchWithTitle(Activity activity, String title, int actionId) {
        Intent intent = new Intent(activity, LiteAccountActivity.class);
        intent.putExtra("actionid", actionId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }

    public static void launchFromContext(Context context, int actionId) {
        launchWithTitleFromContext(context, "", actionId);
    }

    public static void launchWithTitleFromContext(Context context, String title, int actionId) {
        launchWithPageInfo(context, title, actionId, "", "", "");
    }

    /**
     * From an Activity context it delegates to launchWithTitle, which drops rpage, block and
     * rseat; only the non-Activity path puts them on the intent. A null context falls back to
     * PassportSdk.getContext(). FLAG_ACTIVITY_NEW_TASK is set because Android requires it when
     * starting an activity from a non-Activity context.
     */
    public static void launchWithPageInfo(Context context, String title, int actionId, String rpage, String block, final String rseat) {
        if (context instanceof Activity) {
            launchWithTitle((Activity) context, title, actionId);
        } else {
            Intent i = new Intent();
            i.putExtra("rpage", rpage);
            i.putExtra("block", block);
            i.putExtra("rseat", rseat);
            if (context == null) {
                context = PassportSdk.getContext();
            }
            i.setClassName(context, "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
            i.putExtra("actionid", actionId);
            if (!TextUtils.isEmpty(title)) {
                i.putExtra("title", title);
            }
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    /**
     * Both QR and social pages also pass isLitePage, so setCurrentPage has to test this first.
     */
    private boolean isQrOrSnsPage(String currentPage) {
        return "LiteReSnsLoginUI".equals(currentPage)
                || "LoginByQRCodeUI".equals(currentPage);
    }

    /**
     * Pages that count as lite for isPageTypeChanged and for showing the empty spacer.
     */
    private boolean isLitePage(String currentPage) {
        return "LiteSmsLoginUI".equals(currentPage)
                || "LiteMobileLoginUI".equals(currentPage)
                || "LiteEmailPwdLoginUI".equals(currentPage)
                || "LiteReSnsLoginUI".equals(currentPage)
                || "LoginByQRCodeUI".equals(currentPage)
                || "LitePhonePwdLoginUI".equals(currentPage);
    }

    private void registerLayoutListener() {
        layoutListener = KeyboardUtils.addKeyboardListener(this, new SoftKeyboardListener(this));
    }

    /**
     * Inflates the dialog layout and caches the views that other methods touch; setCurrentPage,
     * showLoading and hideLoading rely on this having run.
     */
    private void initViews() {
        View v = View.inflate(this, R.layout.psdk_lite, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        String title = StringUtils.getExtraString(getIntent(), "title");
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        View btnClose = v.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(new CloseClickListener(this));

        titleView = v.findViewById(R.id.psdk_common_title_include);
        emptyView = v.findViewById(R.id.psdk_lite_empty_view);
        frameView = v.findViewById(R.id.psdk_frame_view);
        CaptchaUtils.setRoundedBackground(frameView);
        loadingView = v.findViewById(R.id.pr_on_loading);
        setContentView(v);
    }

    /**
     * Reached from LiteInitCallback only when the user is not logged in. A missing actionid
     * defaults to 1, and any id other than 17 clears the login state's timed task. initViews must
     * run before toggleView, because the first page is placed into frameView.
     */
    final void initContent() {
        PassportSdk.getSettings().getPassportApi().onActivityCreate(this);
        int actionId = StringUtils.getExtraInt(getIntent(), "actionid", 1);
        if (actionId != 17) {
            LoginStateManager.getInstance().setTimedTask(null);
        }
        passportHelper = LiteLoginDelegate.getInstance().createController(this);
        setDimBackground();
        initViews();
        registerLayoutListener();
        LiteLoginDelegate.getInstance().toggleView(this, frameView, actionId);
    }

    /**
     * Adds FLAG_DIM_BEHIND with a dim amount of 0.2, darkening what lies behind the dialog window.
     */
    private void setDimBackground() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Trace: LoginByQRCodeUI matches the first branch, so the title shows and the spacer is hidden
     * at the end. LiteSmsLoginUI matches the second branch, showing both and returning early. Any
     * other name makes the frame transparent and hides both title and spacer.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        if (isQrOrSnsPage(currentPage)) {
            CaptchaUtils.setRoundedBackground(frameView);
            titleView.setVisibility(View.VISIBLE);
        } else if (isLitePage(currentPage)) {
            CaptchaUtils.setRoundedBackground(frameView);
            titleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            // Returning skips the final GONE that both other branches reach.
            return;
        } else {
            frameView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * True when exactly one of the current and target pages is lite. For example, LiteSmsLoginUI
     * to LoginByQRCodeUI gives false, and a lite page to any unlisted page gives true. A null
     * currentPage counts as not lite.
     */
    public boolean isPageTypeChanged(String targetPage) {
        boolean isTargetPageLite = isLitePage(targetPage);
        boolean isCurrentPageLite = isLitePage(currentPage);
        return isCurrentPageLite && !isTargetPageLite || !isCurrentPageLite && isTargetPageLite;
    }

    public View getFrameView() {
        return frameView;
    }

    public ThirdpartyViewCallback getPassportHelper() {
        return passportHelper;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public void releasePassport() {
        LiteLoginDelegate.getInstance().reset(this);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * No exit animation is played. LITE_FINISH is broadcast locally on every finish, including
     * those from the close button and the jump methods.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean isLiteActivity() {
        return true;
    }

    /**
     * As with the QR verify, SMS verify and under-login jumps below, the base class opens the page
     * and then this dialog finishes.
     */
    @Override
    public void jumpToEditInfoPage(boolean popUI, boolean slideLeft, Bundle extra) {
        super.jumpToEditInfoPage(popUI, slideLeft, extra);
        finish();
    }

    /**
     * Page id 6001 does not leave the dialog, because LiteLoginDelegate shows the lite login in
     * place. Every other id goes to the base class, and this activity is not finished.
     */
    @Override
    public void jumpToPageId(int pageId, boolean popUI, boolean slideLeft, Bundle extra) {
        if (pageId != 6001) {
            super.jumpToPageId(pageId, popUI, slideLeft, extra);
        } else {
            LiteLoginDelegate.getInstance().showLiteLogin(this);
        }
    }

    @Override
    public void jumpToQrVerifyPage(boolean popUI, boolean slideLeft, Bundle extra) {
        super.jumpToQrVerifyPage(popUI, slideLeft, extra);
        finish();
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int actionId, boolean popUI, Bundle extra) {
        super.jumpToSmsVerifyPage(context, actionId, popUI, extra);
        finish();
    }

    /**
     * Closes any showing dialog and opens LiteSmsVerifyUI through HeartbeatState, leaving this
     * activity open.
     */
    @Override
    public void jumpToSmsVerifyUIPage(boolean popUI, boolean slideLeft, Bundle extra) {
        finishShowingDialog();
        HeartbeatState.show(this, "LiteSmsVerifyUI", extra);
    }

    @Override
    public void jumpToUnderLoginPage(boolean popUI, boolean slideLeft, Bundle extra) {
        super.jumpToUnderLoginPage(popUI, slideLeft, extra);
        finish();
    }

    /**
     * Stays in this activity and hands the bundle to LiteLoginDelegate.restoreState; actionId and
     * the flags are unused.
     */
    @Override
    public void jumpToVerifyPhonePage(int actionId, boolean popUI, boolean slideLeft, Bundle bundle) {
        LiteLoginDelegate.getInstance().restoreState(this, bundle);
    }

    /**
     * The current lite dialog handles back first; the activity's default back handling runs only
     * when there is no dialog.
     */
    @Override
    public void onBackPressed() {
        if (getCurentLiteDialog() != null) {
            getCurentLiteDialog().onBackClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Marks lite as not active before the check. Views are built later only if LiteInitCallback
     * gets a not-logged-in result, so a logged-in result leaves no content set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.prepareWindow(this);
        DebugLog.log("LiteAccountActivity--->", "onCreate");
        LoginStateManager.getInstance().setLiteActive(false);
        InterflowChecker.checkInterflow(this, new LiteInitCallback(this));
    }

    /**
     * Clears the displayed flag and page type, lets the passport API and the delegate release, and
     * unregisters the keyboard listener added in initContent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginStateManager.getInstance().setLiteDisplayed(false);
        LoginStateManager.getInstance().setLoginPageType("");
        PassportSdk.getSettings().getPassportApi().onActivityDestroy(this);
        LiteLoginDelegate.getInstance().release();

        KeyboardUtils.removeKeyboardListener(this, layoutListener);
    }
}
