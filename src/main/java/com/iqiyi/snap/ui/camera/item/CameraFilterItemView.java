/*
 * Binds one filter entry in the camera's filter list. It shows the ResourceInfo's format as the
 * label and its size as the image resource, and attaches a FilterClickListener. The item is styled
 * as selected when its position equals CameraConfig's selected filter index. Null data clears the
 * label, image and click handler.
 */
package com.iqiyi.snap.ui.camera.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.utils.PicUtil;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ResourceInfo;

public class CameraFilterItemView extends BaseRvItemView {
    private RoundImageView imageView;
    private TextView textView;
    /**
     * Caches the image resource last applied, so rebinding the same entry skips reloading the
     * image; 0 means none is loaded.
     */
    private int imgId;

    public CameraFilterItemView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    public CameraFilterItemView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int attachLayoutId() {
        return com.iqiyi.snap.R.layout.item_camera_filter;
    }

    @Override
    protected void initView(Context context, View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
        imageView.setRadius(dip2px(1));
    }

    @Override
    protected void setView() {
        logDebug("setView:position = " + getPosition());
        if (getData() != null) {
            ResourceInfo info = (ResourceInfo) getData();
            textView.setText(info.format);

            int clickPosition = CameraConfig.getInstance().getSelectedFilterIndex();
            // Selection is decided by list position, not by the data, so it follows the index
            // stored in CameraConfig.
            if (clickPosition == getPosition()) {
                setSelectedStytle();
            } else {
                setDefaultStytle();
            }

            if (imgId != info.size) {
                PicUtil.setImageResource(getContext(), imageView, info.size);
                imgId = info.size;
            }
            imageView.setOnClickListener(new FilterClickListener(this, info));
        } else {
            textView.setText("");
            imageView.setImageResource(0);
            // The reset lets the next non-null bind reload the image even when its id matches the
            // one shown before.
            imgId = 0;
            imageView.setOnClickListener(null);
        }
    }

    private void setDefaultStytle() {
        // Alpha serves as a state flag: the unselected style, with a 56 dp image, is reapplied
        // only when the text is not already at 0.4, which avoids repeated layout requests on
        // rebinding.
        if (textView.getAlpha() != 0.4f) {
            textView.getPaint().setFakeBoldText(false);
            textView.setAlpha(0.4f);
            textView.requestLayout();

            imageView.getLayoutParams().width = dip2px(56);
            imageView.getLayoutParams().height = dip2px(56);
        }
    }

    private void setSelectedStytle() {
        // 1.0f converts exactly to 1.0, so an item already at full alpha skips the restyle that
        // shrinks its image to 46 dp.
        if (textView.getAlpha() != 1.0) {
            textView.getPaint().setFakeBoldText(true);
            textView.setAlpha(1.0f);
            textView.requestLayout();

            imageView.getLayoutParams().width = dip2px(46);
            imageView.getLayoutParams().height = dip2px(46);
        }
    }

    @Override
    protected String tag() {
        return "CameraFilterItemView";
    }
}
