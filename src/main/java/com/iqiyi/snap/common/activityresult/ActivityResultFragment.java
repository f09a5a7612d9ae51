/*
 * Headless fragment that republishes each onActivityResult call on a BehaviorSubject. A new
 * subscriber receives the most recent result at once, if there is one, and every later result
 * after it.
 */
package com.iqiyi.snap.common.activityresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import io.reactivex.subjects.BehaviorSubject;

public class ActivityResultFragment extends Fragment {

    final BehaviorSubject<ActivityResult> resultSubject = BehaviorSubject.create();

    public ActivityResultFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultSubject.onNext(new ActivityResult(requestCode, resultCode, data));
    }
}
