/*
 * Paints a skin image, and optionally a solid colour, into the strip revealed by the pull before
 * drawing the children. The skin, its fallback and its computed size are static, so setSkinBg
 * changes the skin for every instance, while a per-instance local drawable is drawn instead when
 * set. The size is worked out from the measured width only after setSkinBg or setLocalSiteDrawable
 * clears the matching flag, and is reused on later frames.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.velreren.widget.R;

public class HeaderWithSkin extends HeaderView {
    /**
     * Static flags that record whether skinWidth and skinHeight were computed for the shared skin
     * or for a local drawable.
     */
    private static boolean skinBgSet;
    private static boolean skinLocalSet;
    protected static Drawable skinDrawable;
    protected static Drawable defaultDrawable;
    /**
     * -1 means no local colour, and drawColorBackground then paints nothing.
     */
    protected int localColor = -1;
    protected Drawable localDrawable;

    private boolean drawSkin = true;
    private static int skinHeight;
    private static int skinWidth;

    public HeaderWithSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderWithSkin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void drawColorBackground(Canvas canvas, int currentPosition) {
        if (skinDrawable == defaultDrawable) {
            if (localColor != -1) {
                Drawable colorDrawable = new ColorDrawable(localColor);
                colorDrawable.setBounds(0, 0, canvas.getWidth(), currentPosition);
                colorDrawable.draw(canvas);
            }
        }
    }

    private void measureSkinBounds(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        skinWidth = getMeasuredWidth();
        if (skinWidth > 0) {
            // Scales to the view's width and keeps the aspect ratio: a 750 × 300 image in a 1080
            // px header gives ratio 1.44 and height 432 px.
            float ratio = (float) skinWidth / (float) drawable.getIntrinsicWidth();
            skinHeight = (int) ((float) drawable.getIntrinsicHeight() * ratio);
        }
    }

    private void drawSkinBackground(Canvas canvas, int currentPosition) {
        if (skinDrawable == null) {
            skinDrawable = defaultDrawable;
        }

        if (!drawSkin && skinDrawable == defaultDrawable) {
            return;
        }
        Drawable drawable;
        if (localDrawable != null) {
            if (!skinLocalSet) {
                measureSkinBounds(localDrawable);
                skinLocalSet = true;
            }
            // The bottom edge sits at the pull position, so the image slides down with the pull
            // and only its lower part shows in the clip.
            localDrawable.setBounds(getLeft(), currentPosition - skinHeight, getLeft() + skinWidth, currentPosition);
            drawable = localDrawable;
        } else {
            if (!skinBgSet) {
                measureSkinBounds(skinDrawable);
                skinBgSet = true;
            }
            skinDrawable.setBounds(getLeft(), currentPosition - skinHeight, getLeft() + skinWidth, currentPosition);
            drawable = skinDrawable;
        }
        drawable.draw(canvas);
    }

    public static void setSkinBg(Drawable sd) {
        if (sd == null) {
            sd = defaultDrawable;
            skinDrawable = sd;
        } else {
            if (!sd.equals(skinDrawable)) {
                skinDrawable = sd;
            }
        }
        // Cleared on every call, same drawable or not, so the size is recomputed on the next draw.
        skinBgSet = false;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // A ViewGroup skips onDraw by default; without this the skin is never painted.
        setWillNotDraw(false);
        if (defaultDrawable == null) {
            defaultDrawable = context.getResources().getDrawable(R.drawable.default_refresh_bg);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator != null && indicator.getCurrentPosition() > 0) {
            canvas.save();

            int pos = indicator.getCurrentPosition();
            if (pos < 0) {
                pos = 0;
            }
            // Clips to the revealed strip; the colour is painted first, the skin over it, then the
            // children through super.onDraw.
            canvas.clipRect(0, 0, canvas.getWidth(), pos);
            drawColorBackground(canvas, pos);
            drawSkinBackground(canvas, pos);

            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public void setLocalBackgroundColor(int color) {
        localColor = color;
    }

    public void setLocalSiteDrawable(Drawable localSkin) {
        localDrawable = localSkin;
        skinLocalSet = false;
    }
}
