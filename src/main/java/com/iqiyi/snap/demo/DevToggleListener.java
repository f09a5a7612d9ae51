/*
 * Runs on each change of the developer switch. It first saves the new checked state through
 * AppBootstrap, then starts the owning fragment's dev task through triggerDevTask.
 */
package com.iqiyi.snap.demo;

import android.widget.CompoundButton;

import com.iqiyi.snap.app.AppBootstrap;

/**
 * 监听开发者模式开关切换
 */

final class DevToggleListener implements CompoundButton.OnCheckedChangeListener {

  final DevModeFragment owner;

  DevToggleListener(DevModeFragment owner) {
    this.owner = owner;
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppBootstrap.instance.saveTestEnvironment(isChecked);
    DevModeFragment.triggerDevTask(owner);
  }
}
