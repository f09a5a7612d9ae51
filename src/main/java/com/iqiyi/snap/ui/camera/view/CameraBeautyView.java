/*
 * Beauty adjustment panel where four text tabs pick which CameraConfig level the single slider
 * edits: beauty, smooth, contrast or sharpen. A reset control sets all four levels to 50. initView
 * inflates the header, wires the tab, slider, touch and reset listeners, highlights the first tab
 * and loads the beauty level. selectedTab, seekBar and the tab fields are package-private state
 * shared with those listener classes, which call resetTabs, highlightTab and updateSeekBarValue
 * after each change. The label's position depends on seekBarWidth, which is set only after layout
 * by a posted SeekBarLayoutRunnable.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.camera.config.CameraConfig;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.view.RecyclerPageView;

public class CameraBeautyView extends CameraMenuView {
    /**
     * Dims a tab to 40% opacity and turns off fake bold; requestLayout lets the changed text width
     * be measured again.
     */
    private void unhighlightTab(TextView tab) {
        tab.getPaint().setFakeBoldText(false);
        tab.setAlpha(0.4F);
        tab.requestLayout();
    }


     final void highlightTab(TextView tab) {
        tab.getPaint().setFakeBoldText(true);
        tab.setAlpha(1F);
        tab.requestLayout();
    }
    /**
     * Unhighlights all four tabs; each caller then highlights exactly one, so reset must come
     * before highlight.
     */
    final void resetTabs() {
        unhighlightTab(eyeTab);
        unhighlightTab(faceTab);
        unhighlightTab(whiteTab);
        unhighlightTab(skinTab);
    }

    /**
     * Copies the progress to the back slider and the label, then moves the label: leftMargin =
     * seekBarWidth / 100 * progress + dip2px(5). For example, seekBarWidth 600 and progress 50
     * give 300 plus dip2px(5). Until the posted runnable sets seekBarWidth it is 0, so the label
     * stays at the dip2px(5) offset.
     */
    final void updateSeekBarValue() {
        int progress = seekBar.getProgress();
        backSeekBar.setProgress(progress);
        valueText.setText("" + progress);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
        lp.leftMargin = (int)(this.seekBarWidth / 100F * progress + dip2px(5.0F));
        valueText.requestLayout();
    }

    @Override
    protected RecyclerPageView.LayoutType getDefaultLayoutType() {
        return RecyclerPageView.LayoutType.DEAFAULT;
    }

    public CameraBeautyView(BaseUiFragment fragment, ViewGroup container){
        super(fragment, container);
    }

    public void initView(Context context, View contentView)
    {
        super.initView(context, contentView);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_camera_beauty, null, false);
        addHeaderView(headerView);
        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams)getBodyLayout().getLayoutParams();
        bodyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A tap on the root view that no child consumes sends the close message through
        // BeautyCloseClickListener.
        getView().setOnClickListener(new BeautyCloseClickListener(this));
        seekBar = (SeekBar) contentView.findViewById(R.id.seekBar);
        valueText = (TextView) contentView.findViewById(R.id.tv_seekBarValue);
        resetLayout = (RelativeLayout) contentView.findViewById(R.id.rl_reset);
        eyeTab = (TextView) contentView.findViewById(R.id.tv_eye);
        faceTab = (TextView) contentView.findViewById(R.id.tv_face);
        whiteTab = (TextView) contentView.findViewById(R.id.tv_white);
        this.skinTab = (TextView)contentView.findViewById(R.id.tv_skin);
        this.backSeekBar = (SeekBar)contentView.findViewById(R.id.sb_back);

        setBoldTypeface(this.valueText);
        // The label starts invisible; SeekBarTouchListener fades it in only while the slider is
        // pressed.
        this.valueText.setAlpha(0.0F);
        this.eyeTab.setOnClickListener((View.OnClickListener)(new EyeTabClickListener(this)));
        this.faceTab.setOnClickListener((View.OnClickListener)(new FaceTabClickListener(this)));
        this.whiteTab.setOnClickListener((View.OnClickListener)(new WhiteTabClickListener(this)));
        this.skinTab.setOnClickListener((View.OnClickListener)(new SkinTabClickListener(this)));
        this.seekBar.setOnTouchListener(new SeekBarTouchListener(this));
        this.seekBar.setOnSeekBarChangeListener(new BeautySeekBarChangeListener(this));
        this.resetLayout.setOnClickListener((View.OnClickListener)(new ResetClickListener(this)));



        resetTabs();
        highlightTab(eyeTab);

        // selectedTab is already 0 here, so if the change listener fires, it writes the beauty
        // level back unchanged.
        seekBar.setProgress(CameraConfig.getInstance().getBeautyLevel());

        // The slider has no width until it is laid out, so the width is read in a posted runnable.
        this.seekBar.post(new SeekBarLayoutRunnable(this));
    }

    SeekBar seekBar;
    TextView valueText;
    /**
     * Usable track width in pixels, set by SeekBarLayoutRunnable to the slider width minus
     * dip2px(48); it is 0 before that.
     */
    int seekBarWidth;

    TextView eyeTab;
    TextView faceTab;
    TextView whiteTab;
    TextView skinTab;

    /**
     * Index of the edited level: 0 eye/beauty, 1 face/smooth, 2 white/contrast, 3 skin/sharpen.
     * BeautySeekBarChangeListener reads it on every progress change.
     */
    int selectedTab = 0;
    private SeekBar backSeekBar;
    private RelativeLayout resetLayout;

    @Override
    protected String tag() {
        return "CameraBeautyView";
    }

    @Override
    public void updateView(){
        selectedTab = 0;
        resetTabs();
        highlightTab(eyeTab);
        seekBar.setProgress(CameraConfig.getInstance().getBeautyLevel());
        updateSeekBarValue();
    }
}
