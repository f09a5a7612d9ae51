/*
 * Binds one recorded clip thumbnail: a label from its aspectRatio value with an "s" suffix, and an
 * image loaded from videoPath. The body is sized once to 40 by 32 via getPx. Each bind gives the
 * last item a right margin of 24 and the others 4. A rebind with data whose JSON matches the last
 * clip shown skips the text and image update.
 */
package com.iqiyi.snap.ui.camera.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.PicUtil;

import c.i.p.d.b.model.VideoItemInfo;

public class CameraVideoItemView extends BaseRvItemView {
    private RoundImageView imageView;
    private TextView textView;
    private RelativeLayout rl_body;
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * The last clip bound, used to skip redundant loads. It is null after an empty bind, so the
     * next clip always loads.
     */
    private VideoItemInfo lastVideoBean;

    public CameraVideoItemView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    public CameraVideoItemView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int attachLayoutId() {
        return com.iqiyi.snap.R.layout.item_camera_video;
    }

    @Override
    protected void initView(Context context, View itemView) {
        rl_body = itemView.findViewById(R.id.rl_body);
        imageView = itemView.findViewById(R.id.imageView);
        imageView.setRadius(dip2px(1));
        textView = itemView.findViewById(R.id.textView);
        setBoldTypeface(textView);

        // This params object is kept and changed in place by later binds, so those binds alter
        // rl_body's params directly.
        layoutParams = (RelativeLayout.LayoutParams) rl_body.getLayoutParams();
        layoutParams.width = getPx(40);
        layoutParams.height = getPx(32);
    }

    @Override
    protected void setView() {
        // This runs before the equality check, so the margin still updates when an item moves to
        // or from the last position.
        if (getPosition() == getItemCounts() - 1) {
            layoutParams.rightMargin = getPx(24);
        } else {
            layoutParams.rightMargin = getPx(4);
        }

        if (getData() != null) {
            VideoItemInfo video = (VideoItemInfo) getData();
            if (lastVideoBean != null && video!= null && JsonUtil.toJson(lastVideoBean).equals(JsonUtil.toJson(video))) {
                return;
            }
            lastVideoBean = video;
            // Whole values drop the decimals: 3.0 shows "3s", while 2.5 fails the int comparison
            // and shows "2.5s".
            int aspectRatio = (int) video.aspectRatio;
            if (video.aspectRatio == aspectRatio) {
                textView.setText(aspectRatio + "s");
            } else {
                textView.setText(video.aspectRatio + "s");
            }
            PicUtil.setImagePath(getContext(), imageView, video.videoPath);
        } else {
            lastVideoBean = null;
            textView.setText("");
            PicUtil.setImagePath(getContext(), imageView, null);
        }
    }

    @Override
    protected String tag() {
        return "CameraVideoItemView";
    }
}
