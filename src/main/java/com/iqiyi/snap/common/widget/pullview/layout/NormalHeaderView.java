/*
 * Inflates a header layout containing a Lottie animation view and maps each numeric state from
 * onStateChanged onto that animation. States 0 to 2 only show the view, state 3 plays it, and
 * state 4 cancels playback and reapplies the animation and repeat count.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;

public class NormalHeaderView extends BaseHeaderView {

    private LottieAnimationView loadingView;

    public NormalHeaderView(Context context) {
        this(context,null);
    }

    public NormalHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is attached to this view, so its animation view can be looked up directly on
        // this view.
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header,this,true);
        loadingView = findViewById(R.id.imageView);
        loadingView.setAnimation(R.raw.lottie_refresh);
        // Integer.MAX_VALUE as the repeat count makes playback loop until cancelAnimation is
        // called.
        loadingView.setRepeatCount(Integer.MAX_VALUE);
    }

    @Override
    protected void onStateChanged(int state) {
        // Visibility is set for every state before the switch, even values it has no case for.
        loadingView.setVisibility(VISIBLE);
        switch (state){
            case 0:
            case 1:
            case 2:{
                break;
            }
            case 3:{
                loadingView.playAnimation();
                break;
            }
            case 4:{
                loadingView.cancelAnimation();
                // Reloading after the cancel puts the view back to the state initView left it in.
                loadingView.setAnimation(R.raw.lottie_refresh);
                loadingView.setRepeatCount(Integer.MAX_VALUE);
                break;
            }
        }
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public float getSpanHeight() {
        // Returns the measured layout height, which is 0 before layout.
        return getHeight();
    }
}
