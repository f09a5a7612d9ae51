/*
 * A developer-mode screen. Creating it turns on the app's test-environment flag, and onDestroy
 * turns that flag off. initViews shows a version label, sets the switch from AppBootstrap's loaded
 * value and attaches DevToggleListener. On every switch change, that listener saves the new state
 * and then calls triggerDevTask, which launches ExitAppCoroutine through CoroutineUtil.
 * onDestroyView empties a view-lookup cache map.
 */
package com.iqiyi.snap.demo;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import app.res2.ViewIdResources;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.AppBootstrap;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.SnapLogUtils;

import kotlinx.coroutines.BuildersKt;
import com.iqiyi.snap.utils.CoroutineUtil;
import kotlinx.coroutines.GlobalScope;

import java.util.HashMap;

/**
 * 开发者模式窗口
 *
 * @see AppBootstrap
 */
@SuppressLint("SetTextI18n") public final class DevModeFragment extends BaseUiFragment {

  /**
   * Creating the fragment sets the test-environment flag, and onDestroy() clears it. This flag is
   * separate from the saved value the switch reads and writes.
   */
  public DevModeFragment() {
    AppBootstrap.instance.setTestEnvironment(true);
  }

  private void launchDevTask() {
    // The fragment is passed into ExitAppCoroutine, and the null and 3 arguments go to
    // launchWithDefaults unchanged.
    CoroutineUtil.launchWithDefaults(null, null, new ExitAppCoroutine(this, null), 3, null);
  }

  @Override protected String getLogTag() {
    return "DevModeFragment";
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_dev_mode;
  }

  @Override protected void initViews(View v, LayoutInflater i) {
    super.initViews(v, i);
    SnapLogUtils.debugTagged(getLogTag(), "initView");
    TextView tvVersion = v.findViewById(ViewIdResources.tv_dev_version);
    tvVersion.setText("v1.3.5 - 5b3949d");
    Switch swDevToggle = v.findViewById(ViewIdResources.sw_dev_toggle);
    swDevToggle.setChecked(AppBootstrap.instance.loadTestEnvironment());

    swDevToggle.setOnCheckedChangeListener(new DevToggleListener(this));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AppBootstrap.instance.setTestEnvironment(false);
  }

  private HashMap _$_findViewCache;

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearCachedViews();
  }

  /**
   * Does nothing if the cache map was never created.
   */
  public void clearCachedViews() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  /**
   * A static entry point, so DevToggleListener can reach the private launchDevTask.
   */
  public static final void triggerDevTask(DevModeFragment manager) {
    manager.launchDevTask();
  }
}
