/*
 * Binds one toggle row from a ModeItem: its title, an on or off switch image taken from the item's
 * selected flag, and a SwitchClickListener on the image. For the FLASHLIGHT mode the row follows
 * the camera facing. It is enabled with white text on the back camera and disabled and gray on any
 * other facing, and in both cases its selected flag is refreshed from CameraConfig's HDR setting.
 */
package com.iqiyi.snap.ui.camera.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

import ar.ixvenex.ArCamera;
import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ModeItem;
import c.i.p.d.b.model.TimerMode;

public class CameraSwitchItemView extends BaseRvItemView {
    private ImageView imageView;
    private TextView textView;

    public CameraSwitchItemView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    public CameraSwitchItemView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int attachLayoutId() {
        return com.iqiyi.snap.R.layout.item_camera_switch;
    }

    @Override
    protected void initView(Context context, View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
    }

    @Override
    protected void setView() {
        if (getData() != null) {
            ModeItem bean = (ModeItem) getData();
            textView.setText(bean.title);

            imageView.setVisibility(View.VISIBLE);
            if (bean.mode == TimerMode.FLASHLIGHT) {
                if (ArCamera.getInstance().getCameraFacing() == ArCamera.CameraFacing.BACK) {
                    textView.setTextColor(Color.WHITE);
                    imageView.setEnabled(true);
                    // The bean itself is changed, so the switch image and the click listener both
                    // read the current HDR state rather than an older one.
                    bean.selected = CameraConfig.getInstance().isHdrEnabled();
                } else {
                    textView.setTextColor(Color.GRAY);
                    imageView.setEnabled(false);
                    bean.selected = CameraConfig.getInstance().isHdrEnabled();
                }
            }
            // Modes other than FLASHLIGHT keep whatever selected value the bean already holds.
            setSwitch(bean.selected);

            imageView.setOnClickListener(new SwitchClickListener(this, bean));
        } else {
            textView.setText("");
            // Null data hides the switch; the next non-null bind makes it visible again.
            imageView.setVisibility(View.GONE);
        }
    }

    final void setSwitch(boolean selected) {
        if (selected) {
            imageView.setImageResource(R.drawable.ic_camera_switch_on);
        } else {
            imageView.setImageResource(R.drawable.ic_camera_switch_off);
        }
    }
}
