/*
 * Click handler that finishes the camera fragment's activity, then sets that finish's transition
 * to the no-move and slide-down animations.
 */
package c.i.p.d.b.camera;

import android.view.View;

import com.iqiyi.snap.R;

/**
 * 单击事件,关闭相机
 */
class CloseClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CloseClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishActivity();
        fragment.getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
    }
}
