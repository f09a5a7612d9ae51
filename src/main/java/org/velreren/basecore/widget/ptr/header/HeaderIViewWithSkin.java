/*
 * Drives a pull-down header with a skin image and two messages, whose refresh offset follows the
 * pull: minHeight below maxHeight, and maxHeight once the pull reaches it. When the pull first
 * leaves the start, a DelayedShowRunnable is posted on a static Handler. After delayMillis it sets
 * firstMessageReady, which lets the deepest band show secondMessage and report stage two.
 * onBeginRefresh reports stage three only if that delay has passed and the last position was at or
 * past maxHeight. onPrepare and onBeginRefresh cancel any pending task.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.display.DensityUtils;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.KeepRatioImageView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

// 带Skin的Headerview

public class HeaderIViewWithSkin extends HeaderView {

    protected RefreshIViewListener refreshListener;
    private TextView messageView;
    private String firstMessage;
    private String secondMessage;
    KeepRatioImageView backgroundView;
    private String backgroundUrl;
    /**
     * True only while the latest position is at or past maxHeight; read by onBeginRefresh and by
     * the delayed task.
     */
    private boolean reachedMaxThreshold;
    //文字未显示的状态下,进入非刷新区域后再显示文字
    private boolean firstMessageReady = false;

    private boolean firstMessageShown = false;
    private boolean secondMessageShown = false;
    /**
     * Package-private and false by default; while false the loading circle stays fully opaque in
     * every band.
     */
    boolean fadeEnabled = false;
    /**
     * Shared by all instances and built with no Looper argument, so it posts to the looper of the
     * thread that loads this class.
     */
    private static final Handler handler = new Handler();
    private long delayMillis = 100;
    /**
     * One task per header, so removeCallbacks cancels only the runs this header posted.
     */
    private DelayedShowRunnable delayedShowTask = new DelayedShowRunnable(this);

    private int minHeight;
    private int maxHeight;

    public HeaderIViewWithSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        minHeight = DensityUtils.dipToPx(context, 52 + 5);
        maxHeight = DensityUtils.dipToPx(context, 52 + 30 + 8);
    }

    public HeaderIViewWithSkin(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Cancels a delay still pending from the previous pull so it cannot set firstMessageReady
        // for this one.
        handler.removeCallbacks(delayedShowTask);
        //设置为刷新位置的最小高度
        indicator.setOffsetToRefresh(minHeight);
        loadingView.setTranslationY(0);
        loadingView.setAlpha(1);
        loadingView.startAnimation();
        backgroundView.setAlpha(0.3f);
        firstMessageReady = false;
        //一系列标志位的复位
        firstMessageShown = false;
        secondMessageShown = false;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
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
    public void onPositionChange(boolean rebound, PtrAbstractLayout.PtrStatusIndicator status) {
        // The timer starts as the content leaves its rest position, so the delay counts from that
        // moment and not from reaching any band.
        if (indicator.isJustLeftStart()) {
            //设置文字什么时候出现
            handler.postDelayed(delayedShowTask, delayMillis);
        }

        int currentPos = indicator.getCurrentPosition();
        // Same bands as the other headers, 114 and 180 px at density 2. With fadeEnabled, pos 57
        // gives loading alpha 0.8; background alpha rises from 0.3 to 0.6 across this band and
        // from 0.6 to 1 across the next.
        if (currentPos < minHeight) {
            // 回弹和正常下拉
            loadingView.setVisibility(VISIBLE);
            loadingView.startAnimation();
            loadingView.setVisibleHeight(currentPos);

            // 进度条的收敛
            if (fadeEnabled) {
                loadingView.setAlpha(1 - (float) (0.4 * currentPos) / minHeight);
            } else {
                loadingView.setAlpha(1);
            }

            messageView.setAlpha(1f);
            messageView.setText("");
            messageView.setVisibility(VISIBLE);
            backgroundView.setVisibility(VISIBLE);

            backgroundView.setAlpha(0.3f + (float) (currentPos * 0.3) / minHeight);

            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            backgroundView.setTranslationY(currentPos - backgroundView.getHeight() + getMoreTranslation());
            reachedMaxThreshold = false;
        } else if (currentPos >= maxHeight) {
            // Raising the offset here and lowering it to minHeight in the middle band means the
            // offset in force at release depends on how far the pull got.
            indicator.setOffsetToRefresh(maxHeight);
            // 松手打开
            messageView.setVisibility(VISIBLE);
            // Until the delay has run, this band still shows firstMessage; the delayed task swaps
            // in secondMessage if the pull is still this deep.
            if (firstMessageReady) {
                messageView.setText(secondMessage);
                notifyStageTwo();
            } else {
                messageView.setText(firstMessage);
                notifyStageOne();
            }
            messageView.setAlpha(1f);
            if (fadeEnabled) {
                if (rebound) {
                    loadingView.setAlpha(0f);
                } else {
                    loadingView.setAlpha(0.6f);
                }
            } else {
                loadingView.setAlpha(1f);
            }

            backgroundView.setAlpha(1f);
            backgroundView.setVisibility(View.VISIBLE);
            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            setViewTranslationY(backgroundView, currentPos - backgroundView.getHeight() + getMoreTranslation());
            reachedMaxThreshold = true;
        } else {
            indicator.setOffsetToRefresh(minHeight);
            // 应用初次展示
            backgroundView.setVisibility(View.VISIBLE);
            messageView.setVisibility(VISIBLE);
            messageView.setText(firstMessage);
            notifyStageOne();

            messageView.setTranslationY(currentPos - messageView.getHeight() + getMoreTranslation());
            backgroundView.setTranslationY(currentPos - backgroundView.getHeight() + getMoreTranslation());

            // With fadeEnabled, a rebounding pull fades the circle from 0.6 at minHeight to 0 at
            // maxHeight; 147 px gives 33*0.6/66 = 0.3.
            if (fadeEnabled) {
                if (!rebound) {
                    loadingView.setAlpha(0.6f);
                } else {
                    loadingView.setAlpha((float) ((maxHeight - currentPos) * 0.6) / (maxHeight - minHeight));
                }
            } else {
                loadingView.setAlpha(1f);
            }

            // 应用背景逐渐显现
            backgroundView.setAlpha(0.6f + (float) ((currentPos - minHeight) * 0.4) / (maxHeight - minHeight));
            // Set at the end of every branch so the delayed task and onBeginRefresh see the band
            // of the latest frame.
            reachedMaxThreshold = false;
        }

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
        handler.removeCallbacks(delayedShowTask);
        loadingView.setVisibility(VISIBLE);
        // Centres the circle in whichever offset the last position set, minHeight or maxHeight.
        loadingView.setTranslationY((indicator.getOffsetToRefresh() - loadingView.getHeight()) / 2.0f + getMoreTranslation());

        loadingView.startAnimation();
        loadingView.setAlpha(1f);

        // Stage three needs both: the delay has run, and the last position was at or past
        // maxHeight.
        if (firstMessageReady && reachedMaxThreshold) {
            if (refreshListener != null) {
                refreshListener.onStageThree();
            }
        }
    }

    /**
     * Each notify method fires its callback at most once per pull; onPrepare clears both guards.
     */
    public void notifyStageOne() {
        if (refreshListener != null && !firstMessageShown) {
            refreshListener.onStageOne();
            firstMessageShown = true;
        }
    }

    public void notifyStageTwo() {
        if (refreshListener != null && !secondMessageShown) {
            refreshListener.onStageTwo();
            secondMessageShown = true;
        }
    }

    public void setBackgroundUrl(String backgroundUrl) {
        if (backgroundUrl != null && !TextUtils.equals(backgroundUrl, this.backgroundUrl)) {
            this.backgroundUrl = backgroundUrl;
            backgroundView.loadImage(Uri.parse(this.backgroundUrl), new SkinImageListener(this));
        }
    }

    /**
     * Used from the next post on, that is, the next pull that leaves the start position.
     */
    public void setDefineTime(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setFirstMessage(String firstMessage) {
        this.firstMessage = firstMessage;
    }

    public void setRefreshIViewListener(RefreshIViewListener listener) {
        refreshListener = listener;
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }

    // 要求内部类的引用, 一定要使用弱引用
    static class DelayedShowRunnable implements Runnable {
        private final WeakReference<HeaderIViewWithSkin> skinRef;

        DelayedShowRunnable(HeaderIViewWithSkin header) {
            this.skinRef = new WeakReference<>(header);
        }

        @Override
        public void run() {
            // The header may be gone when the delay fires; a cleared reference makes the run do
            // nothing.
            HeaderIViewWithSkin skinHeader = this.skinRef.get();
            if (skinHeader != null) {
                skinHeader.firstMessageReady = true;  // 标志为显示
                // If the pull is already at or past maxHeight, the text switches to secondMessage
                // now instead of on the next position change.
                if (skinHeader.reachedMaxThreshold) {
                    skinHeader.messageView.setText(skinHeader.secondMessage);
                    skinHeader.notifyStageTwo();
                }
            }
        }
    }

    /**
     * onStageOne and onStageTwo fire while pulling, and onStageThree fires from onBeginRefresh.
     */
    public interface RefreshIViewListener {
        void onStageOne();

        void onStageTwo();

        void onStageThree();
    }
}
