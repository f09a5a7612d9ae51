package com.iqiyi.snap.common.activityresult;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class ActivityResultFragment extends Fragment {

    final d.a.j.a_2<ActivityResult> resultSubject = d.a.j.a_2.n();

    public ActivityResultFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultSubject.h(new ActivityResult(requestCode, resultCode, data));
    }
}
