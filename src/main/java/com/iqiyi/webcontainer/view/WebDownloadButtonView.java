/*
 * Text view that paints itself as a download progress button: a rounded background whose fill
 * tracks progress, with a centred label chosen by a state code. setButtonState and setProgress
 * update the stored state, progress and label and request a redraw, and onDraw then paints the
 * background and the label from those fields. The label is kept in currentText and drawn by hand,
 * while setText always hands an empty string to the base TextView, so text set through the normal
 * API never appears. Colours come from styled attributes with defaults and can be changed through
 * setters; apart from setTextColor, those setters do not request a redraw.
 */
package com.iqiyi.webcontainer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import common.web.R;

public class WebDownloadButtonView extends AppCompatTextView {
    /**
     * STATE_EMPTY is the state set by initPaints when the view is created.
     */
    public static final int STATE_EMPTY = -2;
    public static final int STATE_WAITING = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_INSTALL = 3;

    public static final int STATE_OPEN = 6;

    /**
     * backgroundColor is the unfilled track. backgroundCoverColor is both the progress fill and
     * the solid colour used in the empty, finish and open states.
     */
    private int backgroundColor;
    private int backgroundCoverColor;
    /**
     * textColor draws labels in the empty and progress states; textCoverColor draws the labels of
     * the finish and open states.
     */
    private int textColor;
    private int textCoverColor;

    private Paint backgroundPaint;
    private Paint textPaint;

    private int buttonRadius;
    /**
     * setProgress accepts values only in the range (minProgress, maxProgress], and drawBackground
     * fills progress / maxProgress of the width.
     */
    private int maxProgress = 100;
    private int minProgress = 0;
    private int progress;

    private int state;
    private String apkName;
    private String url;

    /**
     * This is the label that actually gets painted; drawText turns a null value into an empty
     * string.
     */
    private CharSequence currentText;

    /**
     * Maps a state code to its label. Most states use a resource string, and STATE_DOWNLOADING
     * uses the current progress as a percentage, so progress 42 gives "42%". An unknown code
     * returns early and keeps the old label. It reads the argument, not the state field.
     */
    private void updateTextForState(int state) {
        String text = "";

        switch (state) {
            case STATE_EMPTY:
                text = this.getResources().getString(R.string.web_phone_ad_download_start);
                break;
            case STATE_WAITING:
                text = this.getResources().getString(R.string.web_phone_ad_download_restart);
                break;
            case STATE_NORMAL:
                text = this.getResources().getString(R.string.web_phone_ad_download_continue);
                break;
            case STATE_DOWNLOADING:
                text = progress + "%";
                break;
            case STATE_INSTALL:
                text = this.getResources().getString(R.string.web_phone_ad_download_wait);
                break;
            case STATE_FINISH:
                text = this.getResources().getString(R.string.web_phone_ad_apk_install);
                break;
            case STATE_OPEN:
                text = this.getResources().getString(R.string.web_phone_ad_apk_open);
                break;
            default:
                return;
        }

        setCurrentText(text);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Does not request a redraw, so a new label shows at the next draw.
     */
    public void setCurrentText(CharSequence text) {
        currentText = text;
    }

    public String getUrl() {
        return this.url;
    }

    public String getApkName() {
        return this.apkName;
    }

    public WebDownloadButtonView(Context context) {
        this(context, null);
    }

    public WebDownloadButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebDownloadButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);

        initPaints();
    }

    /**
     * Defaults apply when attrs is null or an attribute is missing, and a missing radius gives
     * square corners. textColor is not read here; initPaints takes it from the view's text
     * colours. Recycling in finally releases the array even if a lookup throws.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadButtonView);
        try {
            backgroundColor =typedArray.getColor(R.styleable.DownloadButtonView_dbv_background_color, Color.parseColor("#F5F5F5"));
            backgroundCoverColor = typedArray.getColor(R.styleable.DownloadButtonView_dbv_background_cover_color, Color.parseColor("#23D41E"));
            textCoverColor = typedArray.getColor(R.styleable.DownloadButtonView_dbv_text_cover_color, Color.parseColor("#FFFFFF"));
            buttonRadius = typedArray.getDimensionPixelSize(R.styleable.DownloadButtonView_dbv_radius, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);
    }

    /**
     * The rectangle uses the measured size. In the progress states the full rounded track is drawn
     * first, and the fill rectangle is drawn with SRC_ATOP, which paints only where the track
     * already is and so stays inside the rounded corners. Example: progress 30 of 100 on a 200 px
     * button fills from 0 to 60 px.
     */
    private void drawBackground(final Canvas canvas) {
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = this.getMeasuredWidth();
        rectF.bottom = this.getMeasuredHeight();

        switch (state) {
            case STATE_EMPTY:
                backgroundPaint.setColor(backgroundCoverColor);
                canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);
                break;
            case STATE_WAITING:
            case STATE_NORMAL:
            case STATE_DOWNLOADING:
            case STATE_INSTALL:
                // Adding 0.0f forces float division; with integer division any progress below the
                // maximum would give 0.
                float percent = (progress + 0.0f) / (maxProgress + 0.0f);
                backgroundPaint.setColor(backgroundColor);
                canvas.save();
                canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);

                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                backgroundPaint.setColor(backgroundCoverColor);
                backgroundPaint.setXfermode(xfermode);
                canvas.drawRect(rectF.left, rectF.top, rectF.right * percent, rectF.bottom, backgroundPaint);
                canvas.restore();

                // The paint is shared across draws, so the xfermode is cleared so that later fills
                // draw normally.
                backgroundPaint.setXfermode(null);
                break;
            case STATE_FINISH:
            backgroundPaint.setColor(backgroundCoverColor);
            canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);
            break;
            case STATE_OPEN:
                backgroundPaint.setColor(backgroundCoverColor);
                canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);
            default:
                break;
        }
    }

    /**
     * Resets progress to 0 within 0..100, gives the text paint the view's text size, takes the
     * text colour once, and starts in STATE_EMPTY with its label.
     */
    private void initPaints() {
        maxProgress = 100;
        minProgress = 0;
        progress = 0;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        // The view is drawn in a software layer, and the SRC_ATOP compositing in drawBackground
        // runs inside it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);

        state = STATE_EMPTY;
        textColor = getTextColors().getDefaultColor();
        updateTextForState(state);

        invalidate();
    }

    /**
     * Centres the label horizontally on the measured width and vertically with y = (height -
     * descent - ascent) / 2. Because ascent is negative, this places the middle of the text at the
     * centre. Example: height 42, ascent -14 and descent 4 give y = (42 - 4 + 14) / 2 = 26.
     */
    private void drawText(final Canvas canvas) {
        float x;
        float y = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        if (currentText == null) {
            currentText = "";
        }

        float textWidth = textPaint.measureText(currentText.toString());
        switch (state) {
            case STATE_EMPTY:
            case STATE_WAITING:
            case STATE_NORMAL:
            case STATE_DOWNLOADING:
                x = (this.getMeasuredWidth() - textWidth) / 2;
                textPaint.setShader(null);
                textPaint.setColor(textColor);

                canvas.drawText(currentText.toString(), x, y, textPaint);
                break;
            case STATE_INSTALL:
                x = (this.getMeasuredWidth() - textWidth) / 2;
                textPaint.setShader(null);
                textPaint.setColor(textColor);

                canvas.drawText(currentText.toString(), x, y, textPaint);
                break;
            // Finish and open draw over the full cover fill, so they use textCoverColor.
            case STATE_FINISH:
            case STATE_OPEN:
                x = (this.getMeasuredWidth() - textWidth) / 2;
                textPaint.setColor(textCoverColor);
                canvas.drawText(currentText.toString(), x, y, textPaint);
                break;
            default:
                break;
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public int getMinProgress() {
        return this.minProgress;
    }

    /**
     * Values in the range (minProgress, maxProgress] are stored, relabelled and redrawn. Any other
     * value triggers no redraw: below min stores the literal 0, above max stores the literal 100,
     * and exactly min keeps the old value. Example with 0..100: 50 is stored, -5 gives 0, 150
     * gives 100, and 0 keeps the previous progress.
     */
    public void setProgress(int progress) {
        if (progress <= minProgress || progress > maxProgress) {
            this.progress = progress < minProgress ? 0 : (progress > maxProgress ? 100 : this.progress);
            return;
        }
        this.progress = progress;
        updateTextForState(state);
        invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Overrides View's version, so only the track colour field changes; the view's own background
     * is left alone and no redraw is requested.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Keeps the base TextView colour and the field that drawText uses in step.
     */
    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setButtonRadius(int buttonRadius) {
        this.buttonRadius = buttonRadius;
    }

    public float getButtonRadius() {
        return buttonRadius;
    }

    /**
     * Returns early when the state is unchanged, so the label is not refreshed in that case. The
     * label is computed from the new state before the state is stored. With updateText false the
     * old label stays, for example a label set through setCurrentText.
     */
    public void setButtonState(int state, boolean updateText){
        if(this.state == state){
            return;
        }
        if(updateText){
            updateTextForState(state);
        }
        this.state = state;
        invalidate();
    }

    public int getState() {
        return this.state;
    }

    /**
     * Every text set through the TextView API is replaced with an empty string, so the base class
     * draws nothing under the custom label.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText("", type);
    }

    public void setTextCoverColor(int textCoverColor) {
        this.textCoverColor = textCoverColor;
    }

    public int getTextCoverColor() {
        return textCoverColor;
    }

    public void setBackgroundCoverColor(int backgroundCoverColor) {
        this.backgroundCoverColor = backgroundCoverColor;
    }

    public int getmBackgroundCoverColor() {
        return backgroundCoverColor;
    }
}
