/*
 * Binds one aspect-scale option. It shows a ScaleBean's label and image, highlights the option
 * when it matches CameraConfig's selected scale, and uses a light typeface for the CIRCLE and
 * FULLSCREEEN modes and a bold one for the rest. Clicks on the whole item go to a
 * ScaleClickListener.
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
import com.iqiyi.snap.utils.JsonUtil;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ScaleBean;

public class CameraScaleItemView extends BaseRvItemView {

    private RoundImageView imageView;
    private TextView textView;

    public CameraScaleItemView(Context context, ViewGroup rootView) {
        super(context,rootView);
    }

    public CameraScaleItemView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int attachLayoutId() {
        return com.iqiyi.snap.R.layout.item_camera_scale;
    }

    @Override
    protected void initView(Context context, View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
    }

    @Override
    protected void setView() {
        if (getData() != null) {
            ScaleBean data = (ScaleBean) getData();
            textView.setText(data.label);

            ScaleBean selectedScale = CameraConfig.getInstance().getSelectedScale();
            // Beans are compared by their JSON text rather than by equals, so separate instances
            // with identical serialized fields count as selected.
            if(JsonUtil.toJson(data).equals(JsonUtil.toJson(selectedScale))){
                setSelectedStytle();
            } else {
                setDefaultStytle();
            }

            switch (data.mode) {
                case CIRCLE:
                case FULLSCREEEN:
                    setLightTypeface(textView);
                    break;
                default:
                    setBoldTypeface(textView);
                    break;
            }
            // data.index is passed as a drawable resource id.
            imageView.setImageResource(data.index);
            getView().setOnClickListener(new ScaleClickListener(this, data));
        } else {
            // Null data removes only the click handler; the label, image and styling keep whatever
            // the recycled view last showed.
            getView().setOnClickListener(null);
        }
    }

    /**
     * Unlike the filter item, the style is reapplied on every bind, dimming both text and image to
     * 0.4 alpha.
     */
    private void setDefaultStytle(){
        textView.getPaint().setFakeBoldText(false);
        textView.setAlpha(.4f);
        imageView.setAlpha(.4f);
        textView.requestLayout();
    }

    private void setSelectedStytle(){
        textView.getPaint().setFakeBoldText(true);
        textView.setAlpha(1f);
        imageView.setAlpha(1f);
        textView.requestLayout();
    }
}
