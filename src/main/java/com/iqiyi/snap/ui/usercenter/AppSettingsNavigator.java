/*
 * Builds the settings screen. initViews binds the views, masks the phone number and wires handlers
 * for logout, about, back, account deletion, privacy, feedback and the video switch, then starts
 * CacheSizeTask. That task's result arms the clear-cache button, which runs ClearCacheTask once
 * and afterwards only shows a toast. The fragment stays registered with EventBus from onCreate to
 * onDestroy, so a logout event can hide the logout button.
 */
package com.iqiyi.snap.ui.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.passport.PassportService;
import app.ads.CommonWebViewHelper;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.service.player.VideoPlayerUtil;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.SystemUtil;
import com.iqiyi.snap.utils.ViewUtil;
import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

public class AppSettingsNavigator extends BaseFragment {

    private View privacyButton; //隐私政策设置按钮
    private View feedbackButton; //意见反馈按钮
    private View logoutButton; //用户登出按钮
    private View clearCacheButton; //用户清除缓存按钮
    private View aboutUsButton; //关于我们按钮
    private View backButton; //返回按钮
    private View deleteAccountButton; //删除账号按钮
    private TextView cacheSizeText; //显示当前缓存大小
    private TextView phoneText; //当前登录账号手机号 可隐私相应数字
    LottieAnimationView switchAnimation; //视频开关动画

    @Override
    protected String getLogTag() {
        return "SettingFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @Override
    protected void initViews(final View view, LayoutInflater inflater) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), false, true);
        // Pads the root view by the status bar height so its content starts below the status bar.
        view.setPadding(0, ViewUtil.getStatusBarHeight(getContext()), 0, 0);
        view.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        //初始化按钮状态
        logoutButton = view.findViewById(R.id.setting_btn_logout);
        // The logout button shows only while logged in; onLogoutEvent hides it if a logout happens
        // while this screen exists.
        logoutButton.setVisibility(PassportService.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        clearCacheButton = view.findViewById(R.id.setting_btn_clearcache);
        aboutUsButton = view.findViewById(R.id.setting_btn_aboutus);
        backButton = view.findViewById(R.id.setting_btn_back);
        deleteAccountButton = view.findViewById(R.id.setting_btn_delete_account);
        privacyButton = view.findViewById(R.id.setting_btn_privacy);
        cacheSizeText = view.findViewById(R.id.setting_txt_cache);
        phoneText = view.findViewById(R.id.setting_txt_phonenum);
        feedbackButton = view.findViewById(R.id.setting_btn_feedback);
        switchAnimation = view.findViewById(R.id.setting_txt_video_mobile);

        String phone = PassportService.getInstance().getPhoneNumber();
        //隐私部分数字
        if (phone != null && phone.length() > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        phoneText.setText(phone);
        phoneText.setTypeface(ViewUtil.loadTypeface(getContext(), "fonts/Gilroy-ExtraBold.otf"));
        cacheSizeText.setText("");
        cacheSizeText.setTypeface(ViewUtil.loadTypeface(getContext(), "fonts/Gilroy-ExtraBold.otf"));
        //退出登录按钮
        logoutButton.setOnClickListener(view1 -> {
            //弹出对话框
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage("确认退出当前账号？");
            builder.setFirstButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            // Only this third button logs out, after which the hosting activity is finished; the
            // first button just closes the dialog.
            builder.setThirdButton("退出登录", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                //退出登录
                PassportService.getInstance().logout();
                finishActivity();
            });
            builder.create().show();
        });
        //关于我们按钮
        aboutUsButton.setOnClickListener(view1 -> {
            AboutUsFragment.open(AppSettingsNavigator.this);
        });

        //返回按钮
        backButton.setOnClickListener(view1 -> finishActivity());

        //注销按钮
        deleteAccountButton.setOnClickListener(view1 -> {
            // The deletion prompt is queued before the passport feedback page opens.
            scheduleDelayedTask();
            PassportService.getInstance().openFeedback(getActivity());
        });

        //隐私按钮
        privacyButton.setOnClickListener(view1 -> {
            UserPrivacyFragment.openPrivacyPage(AppSettingsNavigator.this);
        });

        //意见反馈按钮
        feedbackButton.setOnClickListener(view1 -> {
            // 点击我来反馈
            //网页参数
            WebViewConfiguration webViewConfig = new WebViewConfiguration.Builder()
                    .setLoadUrl("https://support.example/feedback/mobile/feedback.html?entranceId=snap_suggest&locale=zh")
                    .setOptionEnabled(false)
                    .build();
            CommonWebViewHelper.getInstance().openWebView(getActivity(), webViewConfig);
        });

        //视频开关按钮
        switchAnimation.setAnimation(R.raw.lottie_switch);
        switchAnimation.addAnimatorListener(new UserCenterAnimatorListener(this));
        switchAnimation.setOnClickListener(view1 -> {
            // The switch is disabled before the animation plays, so another tap cannot start a
            // second toggle mid-animation.
            switchAnimation.setEnabled(false);
            switchAnimation.playAnimation();
            // The new mute flag is the negation of the current shouldSuppressTip value, e.g. if it
            // returns true, setGlobalMute(false) is called.
            boolean suppressed = !VideoPlayerUtil.shouldSuppressTip();
            VideoPlayerUtil.setGlobalMute(suppressed);
        });
        setSwitchState(VideoPlayerUtil.shouldSuppressTip());

        //初始化缓存大小
        new CacheSizeTask().execute();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; EventBus keeps a reference to registered
        // subscribers, so without the unregister it would keep delivering events to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示已清理缓存
     */
    private void showCacheCleared() {
        ReflectiveToast.makeToast(getContext(), "已清理缓存").show();
    }

    //删除账号展示方式设置
    private void scheduleDelayedTask() {
        FragmentActivity activity = getActivity();
        // The activity is captured now and handed, with this fragment, to
        // AccountDeletePromptRunnable, which is posted with a delay of 10.
        SystemUtil.postDelayed(new AccountDeletePromptRunnable(this, activity), 10L);
    }

    /**
     * 计算缓存大小任务
     */
    private class CacheSizeTask extends AsyncTask<Void, Void, Long> {
        @Override
        protected Long doInBackground(Void... voids) {
            // Runs off the main thread and sums the internal and external cache directory sizes,
            // skipping a missing directory; any exception is printed and the partial sum is
            // returned.
            long cacheSize = 0;
            try {
                File cacheDir = SnapApplication.getInstance().getCacheDir();
                File externalCacheDir = SnapApplication.getInstance().getExternalCacheDir();
                if (cacheDir != null) {
                    cacheSize = cacheSize + FileUtil2.getFileSize(cacheDir);
                }

                if (externalCacheDir != null) {
                    cacheSize = cacheSize + FileUtil2.getFileSize(externalCacheDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cacheSize;

        }

        @Override
        protected void onPostExecute(Long cacheSize) {
            // Treats the sum as bytes and truncates to whole megabytes, e.g. 5,767,168 bytes is
            // 5.5 and shows as "5M".
            float cacheSizeMb = cacheSize / 1024f / 1024f;
            cacheSizeText.setText(((int) cacheSizeMb) + "M");

            // The clear button has no listener until the size is known; the first tap starts
            // ClearCacheTask and removes the listener, so taps during clearing do nothing.
            clearCacheButton.setOnClickListener(view1 -> {
                new ClearCacheTask().execute();
                clearCacheButton.setOnClickListener(null);
            });
        }
    }



    /**
     * 清除缓存任务
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Glide requires clearDiskCache to run off the main thread, which doInBackground
                // provides.
                Glide.get(SnapApplication.getInstance()).clearDiskCache();
                File cacheDir = SnapApplication.getInstance().getCacheDir();
                File externalCacheDir = SnapApplication.getInstance().getExternalCacheDir();
                if (cacheDir != null) {
                    FileUtil2.deleteRecursively(cacheDir);
                }

                // Exceptions are only printed, so onPostExecute still reports the cache as cleared
                // even if a delete failed.
                if (externalCacheDir != null) {
                    FileUtil2.deleteRecursively(externalCacheDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            cacheSizeText.setText("0MB");
            showCacheCleared();
            // From now on the button only repeats the cleared toast and never starts another
            // clear.
            clearCacheButton.setOnClickListener(view1 -> showCacheCleared());
        }
    }

    /**
     * Deep-link route of this screen, opened by openUrl with block, rseat and rpage appended by
     * DeepLinkUrls.appendStatisticParent.
     */
    public static final String settingsPath = DeepLinkUrls.schemePrefix + "setting";

    public static void openUrl(BaseFragment baseFragment, String block, String rseat, String rpage) {
        baseFragment.openUri(DeepLinkUrls.appendStatisticParent(settingsPath, block, rseat, rpage));
    }


    //设置开关动画状态
    final void setSwitchState(boolean on) {
        // On shows the last frame with reverse speed, so the next play runs back to the start; off
        // shows the first frame with forward speed, so each tap animates toward the other state.
        switchAnimation.setSpeed(on ? -1 : 1);
        switchAnimation.setProgress(on ? 1 : 0);
    }

    /**
     * Delivered on the main thread; because registration happens in onCreate, the event can arrive
     * while logoutButton is still unassigned, hence the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(PassportService.LogoutEvent event) {
        if (logoutButton != null) {
            logoutButton.setVisibility(View.GONE);
        }

    }
}
