/*
 * Inflates a footer layout holding a Lottie animation view and drives that animation from the
 * numeric state the base class passes to onStateChanged. Every state makes the view visible; state
 * 3 starts playback, and state 4 cancels it and reloads the same animation and repeat count set up
 * in initView.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;

public class NormalFooterView extends BaseFooterView{

    LottieAnimationView loadingView;

    public NormalFooterView(Context context) {
        this(context,null);
    }

    public NormalFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Attaching to this view makes the inflated children its own, which is why findViewById on
        // the next line finds the animation view.
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer,this,true);
        loadingView = findViewById(R.id.imageView);
        loadingView.setAnimation(R.raw.lottie_refresh);
        // A repeat count of Integer.MAX_VALUE keeps the animation looping until it is cancelled.
        loadingView.setRepeatCount(Integer.MAX_VALUE);
    }

    @Override
    protected void onStateChanged(int state) {
        // Runs before the switch, so any state value, including ones the switch ignores, leaves
        // the view visible.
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
                // Cancelling alone leaves the animation as it stopped; reapplying the animation
                // and repeat count restores the setup from initView.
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
        // Uses the laid-out height, so this is 0 until the view has been laid out.
        return getHeight();
    }
}
