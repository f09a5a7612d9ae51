/*
 * Turns activity results into an Rx stream. Each host fragment gets one ActivityResultFragment
 * child, found by tag or added on first use, and that child starts the activity so the result
 * comes back to it and onto its subject. Subscribers receive results for every request code and
 * must filter by requestCode themselves.
 */
package com.iqiyi.snap.common.activityresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;

public class ActivityResultHelper {

    private static ActivityResultFragment getOrCreateFragment(FragmentManager fragmentManager) {
        ActivityResultFragment resultFragment =
                (ActivityResultFragment) fragmentManager.findFragmentByTag("ActivityResultFragment");
        if (resultFragment == null) {
            resultFragment = new ActivityResultFragment();
            fragmentManager.beginTransaction()
                    .add(resultFragment, "ActivityResultFragment")
                    .commit();
            // Runs the add at once so the new fragment is attached before startActivityForResult
            // is called on it.
            fragmentManager.executePendingTransactions();
        }
        return resultFragment;
    }

    public static Observable<ActivityResult> observeResult(Fragment fragment) {
        // Because the subject replays its latest value, subscribing after a result has arrived
        // still delivers that result.
        return getOrCreateFragment(fragment.getChildFragmentManager()).resultSubject;
    }

    public static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        getOrCreateFragment(fragment.getChildFragmentManager()).startActivityForResult(intent, requestCode);
    }


    public static void startForResultWithBundle(Fragment fragment, Intent intent, Bundle options, int requestCode){
        getOrCreateFragment(fragment.getChildFragmentManager()).startActivityForResult(intent, requestCode, options);
    }
}
