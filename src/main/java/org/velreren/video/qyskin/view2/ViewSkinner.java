/*
 * Static Android helpers that apply colors, tints, gradients and images to views, mostly taking
 * colors as strings and parsing them with ColorUtils, with white as the default when none is
 * given. SkinDrawables delegates to these for its tinting, gradient and background work, and
 * isLightSkin picks the light or dark title-bar background.
 */
package org.velreren.video.qyskin.view2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.baselib.utils.misc.ColorUtils;

import org.velreren.video.qyskin.SkinDrawableRes;
import org.velreren.video.qyskin.model.Skin;

public class ViewSkinner {

    public static ColorStateList createColorStateList(int normal, int selected) {
        // Order matters: a ColorStateList uses the first matching state set, so checked and
        // selected map to the selected color and the empty set catches every other state.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] { android.R.attr.state_selected },
                new int[] {}
        };
        int[] colors = new int[] {
                selected, selected, normal
        };
        return new ColorStateList(states, colors);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // Wrapping through DrawableCompat lets the tint list apply on older platform versions too.
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public static GradientDrawable createGradient(int startColor, int endColor,
                                                  GradientDrawable.Orientation orientation) {
        GradientDrawable gradient = new GradientDrawable(orientation, new int[] { startColor, endColor });
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    public static void applyBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void applyBackground(View view, Drawable drawable, String colorString) {
        applyBackgroundTinted(view, drawable, colorString, Color.WHITE);
    }

    /**
     * Only a GradientDrawable, or a GradientDrawable as the first layer of a LayerDrawable, is
     * recolored; any other drawable is left as is.
     */
    public static void applyBackgroundTinted(View view, Drawable drawable, String colorString, int defaultColor) {
        GradientDrawable gradientDrawable = null;
        if (drawable instanceof LayerDrawable) {
            // mutate before editing so the color change stays off shared drawable state.
            LayerDrawable layer = (LayerDrawable) drawable.mutate();
            if (layer.getDrawable(0) instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) layer.getDrawable(0);
            }
        } else if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable.mutate();
        }
        if (gradientDrawable != null) {
            gradientDrawable.setColor(ColorUtils.parseColorOrDefault(colorString, defaultColor));
        }
    }

    public static void applyBackgroundKey(View view, String key) {
        applyBackgroundKeyWithDefault(view, key, Color.WHITE);
    }

    public static void applyBackgroundKeyWithDefault(View view, String key, int defaultColor) {
        // The key argument is parsed as a color string, not looked up in a skin.
        applyBackgroundColor(view, ColorUtils.parseColorOrDefault(key, defaultColor));
    }

    public static void setImageIfPresent(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void applyImageSkin(ImageView img, Skin skin, String imageKey) {
        setImageIfPresent(img, skin.getDrawable(imageKey));
        // The background is chosen after the image, from isLightSkin, whether or not a drawable
        // was found.
        img.setBackgroundResource(isLightSkin(skin) ?
                SkinDrawableRes.title_bar_back_bg_light : SkinDrawableRes.title_bar_back_bg_dark);
    }

    public static void applyTextColorKey(TextView view, String key) {
        applyTextColorKeyWithDefault(view, key, Color.WHITE);
    }

    public static void applyTextColorKeyWithDefault(TextView view, String key, int defaultColor) {
        if (view != null) {
            view.setTextColor(ColorUtils.parseColorOrDefault(key, defaultColor));
        }
    }

    public static boolean isLightSkin(Skin skin) {
        // Light when the skin id equals one specific id or its isLightSkin string is "1"; a null
        // skin counts as dark.
        if (skin != null && ("jingdianban_update".equals(skin.getSkinId())  ||
                "1".equals(skin.getString("isLightSkin")))) {
            return true;
        } else {
            return false;
        }
    }
}
