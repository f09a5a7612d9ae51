/*
 * A text view that, while progress is strictly between 0 and 100, draws its text centred with its
 * own paint and splits the colour at the progress position: inverseColor to the left, normalColor
 * to the right. At 0, at 100 or outside that range, drawing is left to the superclass. The private
 * paint mirrors the view's text size and typeface.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 居中绘制的TextView，按进度渐变显示，并反色
 */
public class CenterInserseTextView extends InverseTextView {

	private Paint paint;

	public CenterInserseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterInserseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void drawGradientText(Canvas canvas) {
		String text = getText().toString();
		int width = getMeasuredWidth();
		int height = getHeight();
		// 进度对应的横向位置
		float mlfFontPos = progress * width / 100.0F;

		// Shifts the baseline by the mean of ascent and descent so the glyphs sit vertically
		// centred.
		float textPosY = height / 2.0F - (paint.descent() / 2 + paint.ascent() / 2);
		Shader mShader;

		float back_w = paint.measureText(text);
		Integer startColor = inverseColor;
		Integer endColor = this.normalColor;
		// For width 200, text width 100 and progress 50: position 100, the text spans 50 to 150,
		// and (50 - 100 + 100) / 100 = 0.5, so both stops at 0.5 give a hard colour edge at x =
		// 100.
		float mlfGradPos = (back_w / 2 - width / 2.0F + mlfFontPos) / back_w;

		if (mlfFontPos <= (width / 2.0F - back_w / 2)) {
			paint.setShader(null);
			paint.setColor(this.normalColor);
		} else if (mlfFontPos >= (width / 2.0F + back_w / 2)) {
			paint.setShader(null);
			paint.setColor(inverseColor);
		} else {
			mShader = new LinearGradient((width - back_w) / 2, 0, (width + back_w) / 2, 0, new int[] { startColor, endColor },
					new float[] { mlfGradPos, mlfGradPos }, Shader.TileMode.CLAMP);

			paint.setColor(this.normalColor);
			paint.setShader(mShader);
		}
		canvas.drawText(text, (width - back_w) / 2, textPosY, paint);
	}

	@Override
	protected void init(final Context context, AttributeSet attrs) {
		super.init(context, attrs);
		paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextSize(getTextSize());
		paint.setTypeface(getTypeface());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress > 0 && progress < 100) {
			drawGradientText(canvas);
		} else {
			super.onDraw(canvas);
		}
	}
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// paint is null until init runs, so earlier calls only reach the superclass.
		if (paint != null) {
			paint.setTextSize(getTextSize());

		}
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
		if (paint != null) {
			paint.setTypeface(tf);

		}
	}

}
