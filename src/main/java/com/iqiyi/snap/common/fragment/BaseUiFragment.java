/*
 * Shared base for UI fragments. It tracks an optional parent so back presses travel up a chain,
 * and it keeps a top-aligned tip toast whose life follows pause and resume. It also derives
 * screen-width scaling for designs 375 units wide and reports clicks to StatisticsTracker with the
 * page name and extra. The log hook is empty, so every log call in the class does nothing unless a
 * subclass overrides log.
 */
package com.iqiyi.snap.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.Date;

public abstract class BaseUiFragment extends BaseFragment {

    /**
     * This is null for a top-level fragment and is set by setParentFragment when fragments are
     * nested.
     */
    private BaseUiFragment parentFragment;
    private ReflectiveToast tipDialog;
    protected int screenWidth;
    /**
     * Screen width divided by 375, set in initViews. It stays zero until then, so scaleDimen
     * returns 0 before initViews runs.
     */
    private float scale;

    public DelayHandler tracker = new DelayHandler();

    @Override
    public String getPageName() {
        return super.getPageName();
    }

    @Override
    public String getPageExtra() {
        return super.getPageExtra();
    }

    @Override
    protected String getLogTag() {
        return "BaseUiFragment";
    }

    /**
     * Logging hook; does nothing in this class.
     * @param message  string
     */
    public void log(String message) {
    }
    /**
     * 返回父Fragment，嵌套Fragment时有用。
     * @return 返回父Fragment。
     */
    public BaseUiFragment getParentUiFragment() {
        return parentFragment;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * 返回键事件交给父Fragment处理。
     * @return 父Fragment是否处理了该事件。
     */
    public boolean handleBackPressed() {
        log("onBackPressed()");
        // Each level defers to its parent, so the call climbs until an overriding fragment returns
        // true or a fragment with no parent returns false.
        return getParentUiFragment() != null && getParentUiFragment().handleBackPressed();
    }

    /**
     * 正在开发中...
     */
    public void showDevelopingTip() {
        showTipRes(R.string.common_developing);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult:" + "requestCode = " + requestCode + ",resultCode = " + resultCode + ((data == null) ? ",intent = null" : ",intent != null"));
    }

    public void logObtainMessage(int rCode, Object msg) {
        log("obtainMessage:" + "requestCode = " + rCode + ",data = " + JsonUtil.toJsonUnsupported(msg));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        log("onAttach()");
    }

    @Override
    protected void initViews(View rootView, LayoutInflater layoutInflater) {
        log("initView()");
        log("initView：time start " + new Date().toString());
        // Raises the main thread's priority to the maximum for the whole process, and nothing here
        // lowers it again.
        Looper.getMainLooper().getThread().setPriority(Thread.MAX_PRIORITY);
        tipDialog = new ReflectiveToast(getActivity());
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        runOnUiThreadSafe(new InitViewRunnable(this));
        // Example: a screen 1080 px wide gives a scale of 2.88, so scaleDimen(10) returns 28
        // because the int cast truncates 28.8.
        scale = (float)DisplayUtils.getScreenWidth(getContext()) / 375;
        log("initView：time end " + new Date().toString());
    }

    /**
     * 设置父Fragment。
     *
     * @param parentFragment 父Fragment。
     */
    public void setParentFragment(BaseUiFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    protected int dpToPx(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    protected int scaleDimen(float design) {
        return (int)(scale * design);
    }


    public void reportRseatClick(String block, String rseat) {
        // Sends the click with this fragment's page name and extra, plus the caller's block and
        // rseat values.
        StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), block, rseat);
        log("onRseatClick:" + "ce = " + getPageName() + ",rpage = " + this.getPageExtra() + ",block = " + block + ",rseat = " + rseat);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log("onHiddenChanged:" + "hidden = " + hidden);
    }

    public void showToast(int string) {
        // Unlike showTipRes, this builds a new toast on each call instead of reusing tipDialog, so
        // it still works while tipDialog is null.
        ReflectiveToast.makeToast(getActivity(), string).show();
    }

    public void showTipRes(final int resString) {
        // Nothing is shown while tipDialog is null, that is, before initViews and between onPause
        // and onResume.
        if (tipDialog != null) {
            tipDialog.setText(resString);
            tipDialog.setTopGravity(true);
            tipDialog.show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log("onDetach()");
    }



    @Override
    public String getQueryParam(String key) {
        return super.getQueryParam(key);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast is cancelled and dropped on pause, and onResume builds a fresh one, so tips
        // requested while paused are ignored.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(tipDialog == null){
            tipDialog = new ReflectiveToast(getActivity());
        }
        log("onResume:" + "getUserVisibleHint = " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log("setUserVisibleHint:" + "isVisibleToUser " + isVisibleToUser);
    }

    public void showToastText(String str) {
        ReflectiveToast.makeToast(getActivity(), str).show();
    }

    public void showTipText(String tipText) {
        if (tipDialog != null) {
            tipDialog.setText(tipText);
            tipDialog.setTopGravity(true);
            tipDialog.show();
        }
    }
}
