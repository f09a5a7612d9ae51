/*
 * Draws a rounded header image over a thin translucent border and a faint tiled background.
 * initDrawables builds a repeating tile from ic_preview_background and a 1dp rectangle stroke.
 * onPreDraw draws the border at full view size, clips to the corner radii inset by 1dp when radii
 * are set, then draws the tile. cornerRadii, viewWidth and viewHeight come from RoundImageView.
 */
package com.iqiyi.snap.ui.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.ViewUtil;

@SuppressLint("AppCompatCustomView")
public class MessageHeaderRoundImageView extends RoundImageView {

    private BitmapDrawable tileDrawable;
    private GradientDrawable borderDrawable;

    /**
     * The constructors chain down to the three-argument one, and each one also calls initDrawables
     * itself.
     */
    public MessageHeaderRoundImageView(Context context) {
        this(context, null);
        initDrawables();
    }

    public MessageHeaderRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initDrawables();
    }

    public MessageHeaderRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    /**
     * Each call replaces both drawables. If the bitmap cannot be decoded, tileDrawable stays null
     * and onPreDraw draws no tile.
     */
    protected void initDrawables() {
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_preview_background);
        if (bg != null) {
            tileDrawable = new BitmapDrawable(getResources(), bg);
            tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Alpha 0x29 is 41 of 255, about 16% opacity, so the tile stays faint.
            tileDrawable.setAlpha(0x29);
        }
        borderDrawable = new GradientDrawable();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke colour is ARGB with alpha 0x26 (38 of 255) over white, 1dp wide.
        borderDrawable.setStroke(ViewUtil.dpToPx(SnapApplication.getInstance(), 1.0F), 0x26ffffff);
    }

    @Override
    protected void onPreDraw(Canvas canvas) {
        super.onPreDraw(canvas);
        if (cornerRadii != null) {
            borderDrawable.setCornerRadii(cornerRadii);
        }
        // Bounds are set on every draw, so size changes are picked up without extra handling.
        borderDrawable.setBounds(0, 0, (int) viewWidth, (int) viewHeight);
        borderDrawable.draw(canvas);

        // With radii set, the clip is inset by 1dp so the tile stays inside the border. For
        // example, a 100x60 px view at 2 px per dp clips to the rect from (2,2) to (98,58).
        if (cornerRadii != null) {
            final int padding = ViewUtil.dpToPx(getContext(), 1.0F);
            Path path = new Path();
            path.addRoundRect(new RectF(padding, padding, viewWidth - padding, viewHeight - padding), cornerRadii, Path
                    .Direction.CW);
            canvas.clipPath(path);
        }
        if (tileDrawable != null) {
            tileDrawable.setBounds(0, 0, (int) viewWidth, (int) viewHeight);
            tileDrawable.draw(canvas);
        }
    }
}
