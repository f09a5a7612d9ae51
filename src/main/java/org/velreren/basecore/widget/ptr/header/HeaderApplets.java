/*
 * Drives a pull-down header with three bands of pull distance. Below minHeight the loading circle
 * shows and fades while the background image fades in. Between minHeight and maxHeight the first
 * message appears. At or past maxHeight the second message appears and the listener is told that
 * release should not rebound. onPositionChange does all the per-frame work, the notify methods
 * report each stage at most once per pull, and onPrepare clears those guards.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.display.DensityUtils;

import org.velreren.basecore.widget.KeepRatioImageView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;

public class HeaderApplets extends HeaderView {

    /**
     * Receives stage and rebound callbacks; every call site checks it for null, so with no
     * listener the notifications are simply skipped.
     */
    protected AppletsListener jumpListener;
    private TextView messageView;
    private String firstMessage;
    private String secondMessage;
    KeepRatioImageView backgroundView;
    private String backgroundUrl;

    /**
     * Once-per-pull guards: secondMessageShown guards onThirdMessageShown and thirdMessageShown
     * guards onSecondMessageShown, as the notify methods show; onPrepare clears all three.
     */
    private boolean firstMessageShown = false;
    private boolean secondMessageShown = false;
    private boolean thirdMessageShown = false;
    /**
     * Band limits in pixels, 57dp and 90dp; at density 2 they are 114 and 180 px, so the middle
     * band spans 66 px of pull.
     */
    private int minHeight;
    private int maxHeight;

    public HeaderApplets(Context context, AttributeSet attrs) {
        super(context, attrs);
        minHeight = DensityUtils.dipToPx(context, 52 + 5);
        maxHeight = DensityUtils.dipToPx(context, 52 + 30 + 8);
    }

    public HeaderApplets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minHeight = DensityUtils.dipToPx(context, 52 + 5);
        maxHeight = DensityUtils.dipToPx(context, 52 + 30 + 8);
    }

    void setViewTranslationY(View view, float translationY) {
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Puts the circle back at rest and fully opaque and dims the background, because
        // onPositionChange leaves them wherever the last frame put them.
        loadingView.setTranslationY(0);
        loadingView.setAlpha(1);
        loadingView.startAnimation();
        backgroundView.setAlpha(0.3f);

        firstMessageShown = false;
        secondMessageShown = false;
        thirdMessageShown = false;
        // Reapplied here because the public setOffsetToRefresh can lower it, so each new pull
        // starts with a refresh offset no position reaches.
        indicator.setOffsetToRefresh(Integer.MAX_VALUE);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // The image starts invisible and is added before the message view;
        // loadingView.bringToFront later puts the circle above both.
        backgroundView = new KeepRatioImageView(context);
        backgroundView.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(backgroundView, params);

        // 跳转文案
        messageView = new TextView(context);
        messageView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(0xFF999999);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        messageView.setPadding(0, 0, 0, DensityUtils.dipToPx(context, 10));
        messageView.setVisibility(INVISIBLE);
        addView(messageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        loadingView.bringToFront();
    }

    @Override
    public void attachLayout(PtrAbstractLayout layout, PtrIndicator indicator) {
        super.attachLayout(layout, indicator);
        // Uses the indicator field set by super.attachLayout.
        this.indicator.setOffsetToRefresh(Integer.MAX_VALUE);
    }

    @Override
    public void onPositionChange(boolean rebound, PtrAbstractLayout.PtrStatusIndicator status) {
        // At density 2, pos 57 gives loading alpha 1 - 0.4*57/114 = 0.8 and background alpha 0.3 +
        // 0.3*57/114 = 0.45. Pos 147 gives background alpha 0.6 + 0.4*33/66 = 0.8 and, on rebound,
        // loading alpha 33*0.6/66 = 0.3. Both alphas equal 0.6 at minHeight, so crossing bands
        // causes no jump.
        int currentPos = indicator.getCurrentPosition();
        if (currentPos < minHeight) {
            // 回弹和正常下拉
            loadingView.setVisibility(VISIBLE);
            loadingView.startAnimation();
            loadingView.setVisibleHeight(currentPos);

            // 进度条的收敛
            loadingView.setAlpha(1 - (float) (0.4 * currentPos) / minHeight);

            messageView.setAlpha(1f);
            // Clears text left from a deeper pull so nothing is shown while the pull is shallow.
            messageView.setText("");
            messageView.setVisibility(VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);

            backgroundView.setAlpha(0.3f + (float) (currentPos * 0.3) / minHeight);

            // Subtracting each view's height pins its bottom edge to the pull position, plus
            // getMoreTranslation.
            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            backgroundView.setTranslationY(currentPos - backgroundView.getHeight() + getMoreTranslation());
            setNoRebound(false);
        } else if (currentPos < maxHeight) {
            // 应用初次展示
            backgroundView.setVisibility(View.VISIBLE);
            messageView.setVisibility(VISIBLE);
            // notifyStageOne fires onFirstMessageShown only on the first frame in this band per
            // pull.
            messageView.setText(firstMessage);
            notifyStageOne();

            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            backgroundView.setTranslationY(currentPos - backgroundView.getHeight() + getMoreTranslation());

            if (rebound) {
                loadingView.setAlpha((float) ((maxHeight - currentPos) * 0.6) / (maxHeight - minHeight));
            } else {
                loadingView.setAlpha(0.6f);
            }
            setNoRebound(false);

            // 应用背景逐渐显现
            backgroundView.setAlpha(0.6f + (float) ((currentPos - minHeight) * 0.4) / (maxHeight - minHeight));
        } else {
            // 点击跳转
            messageView.setVisibility(VISIBLE);
            messageView.setText(secondMessage);
            notifyStageThree();
            messageView.setAlpha(1f);
            // On rebound the circle is hidden and thirdMessageShown is cleared, so going past
            // maxHeight again without rebound reports onSecondMessageShown again.
            if (rebound) {
                loadingView.setAlpha(0f);
                thirdMessageShown = false;
            } else {
                notifyStageTwo();
                loadingView.setAlpha(0.6f);
            }
            backgroundView.setAlpha(1f);
            backgroundView.setVisibility(View.VISIBLE);
            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            setViewTranslationY(backgroundView, currentPos - backgroundView.getHeight() + getMoreTranslation());
            // True only in this band; the shallower bands send false, so the listener sees the
            // flag flip each time the pull crosses maxHeight.
            setNoRebound(true);
        }

        // Once the pull is taller than the circle, moves it down by half the extra space to centre
        // it in the gap; pos 200 with a 104 px circle gives 48 px plus getMoreTranslation.
        if (currentPos > loadingView.getHeight()) {
            loadingView.setTranslationY((currentPos - loadingView.getHeight()) / 2.0f + getMoreTranslation());
        } else {
            loadingView.setTranslationY(0);
        }
        invalidate();
    }

    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        loadingView.setVisibility(VISIBLE);
        loadingView.setTranslationY((indicator.getOffsetToRefresh() - loadingView.getHeight()) / 2.0f + getMoreTranslation());
        loadingView.startAnimation();
        loadingView.setAlpha(1f);
    }

    public void notifyStageTwo() {
        if (jumpListener != null && !thirdMessageShown) {
            jumpListener.onSecondMessageShown();
            thirdMessageShown = true;
        }
    }

    public void notifyStageOne() {
        if (jumpListener != null && !firstMessageShown) {
            jumpListener.onFirstMessageShown();
            firstMessageShown = true;
        }
    }

    public void notifyStageThree() {
        if (jumpListener != null && !secondMessageShown) {
            jumpListener.onThirdMessageShown();
            secondMessageShown = true;
        }
    }

    public void setBackgroundUrl(String backgroundUrl) {
        // Null, or the URL already loaded, skips the reload.
        if (backgroundUrl != null && !TextUtils.equals(backgroundUrl, this.backgroundUrl)) {
            this.backgroundUrl = backgroundUrl;
            backgroundView.loadImage(Uri.parse(this.backgroundUrl), new AppletsImageListener(this));
        }
    }

    public void setFirstMessage(String firstMessage) {
        this.firstMessage = firstMessage;
    }

    public void setJumpAppletsListener(AppletsListener listener) {
        jumpListener = listener;
    }

    /**
     * Forwards without storing the value, so it is re-sent on every position change.
     */
    public void setNoRebound(boolean noRebound) {
        if (jumpListener != null) {
            jumpListener.onReboundChanged(noRebound);
        }
    }

    /**
     * Replaces the Integer.MAX_VALUE offset until the next onPrepare sets it again.
     */
    public void setOffsetToRefresh(int headerViewHeight) {
        indicator.setOffsetToRefresh(headerViewHeight);
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }

    public interface AppletsListener {
        void onFirstMessageShown();

        void onSecondMessageShown();

        void onThirdMessageShown();

        /**
         * Rebound Flag
         * <p/>
         * noRebound == true 松手打开的
         */
        void onReboundChanged(boolean noRebound);
    }
}
