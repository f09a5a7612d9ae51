/*
 * A null-safe check that a fragment is added, not detached, and attached to an activity that is
 * not finishing.
 */
package com.iqiyi.snap.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Fragment 状态判断
 */
public class FragmentUtil {

    /** 已添加到 Activity、未分离，且 Activity 未在结束：这时才可以更新它的视图 */
    public static boolean isFragmentActive(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        // getActivity can still be null here, and that case counts as inactive.
        return activity != null && !activity.isFinishing();
    }
}
