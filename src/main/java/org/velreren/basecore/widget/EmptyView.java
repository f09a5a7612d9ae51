/*
 * Builds a placeholder screen in code: a 180dp Lottie image, a tip line below it and a hidden
 * button below that, all centred in a container that fills the width. Every constructor builds
 * this tree, finds the three children by id and, when XML attributes are given, applies them as
 * overrides. Callers then style the parts through the getters, or call setNetError to restyle the
 * button as a retry control and make part of the tip a clickable span.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.baselib.utils.display.DensityUtils;
import base.core.R;
import com.iqiyi.snap.common.Logger;

import java.lang.ref.WeakReference;

public class EmptyView extends RelativeLayout {

    private LottieAnimationView lottieView;
    private TextView textView;
    private Button button;
    TipsClickListener tipsListener;

    /**
     * Read only inside setTextClickableSpan, so a new colour must be set before setNetError(true)
     * to show.
     */
    private int netErrorTextColor = 0xff666666;

    public EmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * The ids set here are the ones initView looks up, so changing one here breaks the lookups and
     * the cast there.
     */
    private View createEmptyLayout(Context context) {
        View layout;
        if (Logger.isDebug()) {
            Logger.log("X2C", String.format("===> use X2C inflate layout : R.layout.empty_view_page"));
        }
        Resources resources = context.getResources();
        RelativeLayout container = new RelativeLayout(context);
        container.setId(R.id.empty_page_container);

        // Must stay a LottieAnimationView subclass, because initView casts the view with id
        // empty_image to that type.
        ImageView image = new SafeLottieView(context);
        // Converts 180dp to pixels for the current density, for example 540px at a density of 3.0;
        // the int cast drops any fraction.
        int imageWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, resources.getDisplayMetrics());
        int imageHeight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, resources.getDisplayMetrics());
        RelativeLayout.LayoutParams imageParams =
                new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        image.setId(R.id.empty_image);
        // -1 is RelativeLayout.TRUE, which switches the rule on; the other addRule calls use the
        // same value.
        imageParams.addRule(CENTER_HORIZONTAL, -1);
        // This 7dp gap stays unless the imgMarginBottom attribute replaces it in initView.
        imageParams.bottomMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics());
        image.setLayoutParams(imageParams);
        container.addView(image);

        TextView tip = new TextView(context);
        RelativeLayout.LayoutParams tipParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.setId(R.id.empty_text);
        tipParams.addRule(BELOW, R.id.empty_image);
        tipParams.addRule(CENTER_HORIZONTAL, -1);
        tip.setGravity(Gravity.CENTER);
        tip.setText(R.string.empty_nothing);
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setLayoutParams(tipParams);
        container.addView(tip);

        Button btn = new Button(context);
        RelativeLayout.LayoutParams btnParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btn.setId(R.id.empty_btn);
        btnParams.addRule(BELOW, R.id.empty_text);
        btnParams.addRule(CENTER_HORIZONTAL, -1);
        btnParams.topMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());

        btn.setText(R.string.empty_login);
        btn.setTextColor(Color.parseColor("#0FD651"));
        // Starts hidden; only showBtn=true in XML or showRetryButton makes it visible.
        btn.setVisibility(View.GONE);

        btn.setLayoutParams(btnParams);
        container.addView(btn);
        layout = container;

        return layout;
    }

    /**
     * Restyles and shows the button only when it is not already visible, so repeated calls leave a
     * visible button untouched. bindRetryClick must run after the visibility change, because it
     * returns early for a hidden button.
     */
    private void showRetryButton() {
        if (button == null || button.getVisibility() != View.VISIBLE) {
            button.setTextColor(Color.parseColor("#666666"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setText("点击重试");
            button.setHeight(DensityUtils.dipToPx(30));
            button.setBackgroundResource(R.drawable.empty_btn_bg);
            button.setVisibility(View.VISIBLE);
            bindRetryClick();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is added first because findViewById finds the children only once they belong
        // to this view.
        addView(createEmptyLayout(context), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lottieView = (LottieAnimationView) findViewById(R.id.empty_image);
        // The listener holds the view only weakly and cancels the animation on any frame where the
        // view is not visible.
        lottieView.addAnimatorUpdateListener(new WeakLottieUpdateListener(lottieView));

        textView = (TextView) findViewById(R.id.empty_text);
        button = (Button) findViewById(R.id.empty_btn);

        // Code-created instances stop here and keep the defaults from createEmptyLayout.
        if (null == attrs) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

        if (array.hasValue(R.styleable.EmptyView_imgSrc)) {
            Drawable drawable = array.getDrawable(R.styleable.EmptyView_imgSrc);
            lottieView.setImageDrawable(drawable);
        }

        // Both margin attributes edit these same params, which are set back once so the view lays
        // out again with both.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();
        if (array.hasValue(R.styleable.EmptyView_imgMarginTop)) {
            // Read only when the attribute exists, so the top margin stays at zero unless
            // imgMarginTop is set.
            int margin = array.getDimensionPixelSize(R.styleable.EmptyView_imgMarginTop, 280);
            if (imgLayoutParams != null) {
                imgLayoutParams.topMargin = margin;
            }
        }
        if (array.hasValue(R.styleable.EmptyView_imgMarginBottom)) {
            int margin = array.getDimensionPixelSize(R.styleable.EmptyView_imgMarginBottom, 14);
            if (imgLayoutParams != null) {
                imgLayoutParams.bottomMargin = margin;
            }
        }
        lottieView.setLayoutParams(imgLayoutParams);

        // Folder, loop and autoplay are read only inside this branch, so they have no effect
        // without lottieFileName.
        if (array.hasValue(R.styleable.EmptyView_lottieFileName)) {
            if (array.hasValue(R.styleable.EmptyView_lottieImageAssetsFolder)) {
                String path = array.getString(R.styleable.EmptyView_lottieImageAssetsFolder);
                lottieView.setImageAssetsFolder(path);
            }

            String jsonFile = array.getString(R.styleable.EmptyView_lottieFileName);
            lottieView.setAnimation(jsonFile);
            if (array.hasValue(R.styleable.EmptyView_lottieLoop)) {
                Boolean isLoop = array.getBoolean(R.styleable.EmptyView_lottieLoop, true);
                lottieView.loop(isLoop);
            }
            // Without autoplay the animation is loaded but not started; callers can start it
            // through getLottieView.
            if (array.hasValue(R.styleable.EmptyView_lottieAutoPlay)) {
                Boolean isAutoPlay = array.getBoolean(R.styleable.EmptyView_lottieAutoPlay, false);
                if (isAutoPlay) {
                    lottieView.playAnimation();
                }
            }
        }
        if (array.hasValue(R.styleable.EmptyView_text)) {
            CharSequence textValue = array.getText(R.styleable.EmptyView_text);
            textView.setText(textValue);
        }
        if (array.hasValue(R.styleable.EmptyView_textColor)) {
            int color = array.getColor(R.styleable.EmptyView_textColor, Color.parseColor("#8b8b8b"));
            textView.setTextColor(color);
        }

        boolean hasBtn = false;
        if (array.hasValue(R.styleable.EmptyView_showBtn)) {
            hasBtn = array.getBoolean(R.styleable.EmptyView_showBtn, false);
        }
        // An absent showBtn counts as false, so the button stays GONE.
        button.setVisibility(hasBtn ? View.VISIBLE : View.GONE);

        if (array.hasValue(R.styleable.EmptyView_btnBackground)) {
            Drawable drawable = array.getDrawable(R.styleable.EmptyView_btnBackground);
            // setBackground exists only from API 16; older versions use setBackgroundDrawable with
            // the same result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(drawable);
            } else {
                button.setBackgroundDrawable(drawable);
            }
        }
        if (array.hasValue(R.styleable.EmptyView_btnText)) {
            CharSequence textValue = array.getText(R.styleable.EmptyView_btnText);
            button.setText(textValue);
        }
        if (array.hasValue(R.styleable.EmptyView_btnTextColor)) {
            int btnTextColor = array.getColor(R.styleable.EmptyView_btnTextColor, Color.parseColor("#0FD651"));
            button.setTextColor(btnTextColor);
        }

        // Every path after obtainStyledAttributes reaches this call; the only early return comes
        // before the array is obtained.
        array.recycle();
    }

    private void bindRetryClick() {
        if (button == null || button.getVisibility() != View.VISIBLE) {
            return;
        }

        // Replaces any listener set earlier through getButton().
        button.setOnClickListener(new RetryClickListener(this));
        button.setClickable(true);
    }

    private void setOnButtonClickListener(OnClickListener buttonClickListener) {
        if (button == null) {
            throw new IllegalStateException("empty button is not initial");
        }
        button.setOnClickListener(buttonClickListener);
    }

    public Button getButton() {
        return button;
    }

    /**
     * Returns the same object as getLottieView, typed as a plain ImageView.
     */
    public ImageView getImageView() {
        return lottieView;
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Takes the margin in pixels and does nothing when the image has no params yet; setting the
     * params back requests a new layout.
     */
    public void setImageMarginTop(int topMargin) {
        if (lottieView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) lottieView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = topMargin;
            lottieView.setLayoutParams(layoutParams);
        }
    }

    /**
     * In error mode the container itself stops taking clicks; leaving it hides the button and
     * makes the container clickable again, but the tip text set by the span is not restored.
     */
    public void setNetError(boolean show) {
        boolean clickable;
        if (show) {
            showRetryButton();
            clickable = false;
            setTextClickableSpan(textView);
        } else {
            button.setVisibility(View.GONE);
            clickable = true;
        }
        setClickable(clickable);
    }

    private void setTextClickableSpan(TextView tipTextView) {
        String originText = "网络异常，查看解决方案";
        SpannableString spannableString = new SpannableString(originText);
        // The first four characters and the full-width comma take indices 0 to 4, so the span from
        // 5 to 11 covers the six characters after the comma, to the end of the 11-character
        // string.
        int startSelection = 5;
        int endSelection = 11;
        spannableString.setSpan(new NetworkErrorSpan(this), startSelection, endSelection,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes touches to the clickable span; without it a tap on the span
        // does nothing.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setTextColor(netErrorTextColor);
        tipTextView.setText(spannableString);
    }

    /**
     * Takes an ARGB colour int despite the parameter name.
     */
    public void setNetErrorTxtColor(int str) {
        netErrorTextColor = str;
    }

    /**
     * 使用WeakReference防止内存泄漏
     */
    private static class WeakLottieUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * The only link to the view; once it is cleared, each update returns at once.
         */
        private WeakReference<LottieAnimationView> viewRef;

        public WeakLottieUpdateListener(LottieAnimationView animationView) {
            viewRef = new WeakReference<>(animationView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            LottieAnimationView lottieAnimationView = viewRef.get();
            if (lottieAnimationView == null) {
                return;
            }
            // Visible views keep animating; for GONE or INVISIBLE views a running animation is
            // cancelled so it does not keep going while hidden.
            if (lottieAnimationView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.cancelAnimation();
            }
        }
    }

    /**
     * Swallows exceptions thrown while drawing, so a failing frame is skipped; when
     * Logger.isDebug() is true the exception is rethrown instead.
     */
    public static class SafeLottieView extends LottieAnimationView {

        public SafeLottieView(Context context) {
            super(context);
        }

        public SafeLottieView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SafeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                super.onDraw(canvas);
            } catch (Exception e) {
                if (Logger.isDebug()) {
                    throw e;
                }
            }
        }
    }

    public interface TipsClickListener {
        void onTipsClick();
    }

    public void setTipsClickListener(TipsClickListener l) {
        tipsListener = l;
    }
}
