/*
 * Static helpers that read values from a Skin by key and turn them into drawables or view
 * backgrounds: tinting a drawable with a skin color, building and caching two-color gradients,
 * setting backgrounds from colors or remote images, and setting title-bar images. Color values
 * pass through Skin.getColor, so they arrive with a leading hash; missing keys make most helpers
 * return null or false and leave the view unchanged.
 */
package org.velreren.video.qyskin.view2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import com.velreren.baselib.utils.misc.ColorUtils;

import org.velreren.basecore.image.ImageLoader;
import org.velreren.video.qyskin.model.Skin;

public final class SkinDrawables {

    public static Drawable tintDrawableByKey(Skin skin, Drawable drawable, String key) {
        String color = skin.getColor(key);
        // Returns null rather than the input when the key has no color or there is no drawable.
        if (TextUtils.isEmpty(color) || (drawable == null)) {
            return null;
        }
        int tintColor = ColorUtils.parseColor(color);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        return ViewSkinner.tintDrawable(drawable.mutate(), ColorStateList.valueOf(tintColor));
    }

    public static Drawable getDrawableByKey(Skin currentSkin, String key) {
        return currentSkin.getDrawable(key);
    }

    public static Drawable createGradientDrawable(Skin skin, Map<String, Drawable> drawables,
                                                  String startColorKey, String endColorKey) {
        return createGradientDrawableWithOrientation(skin, drawables, startColorKey,
                endColorKey, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public static Drawable createGradientDrawableWithOrientation(Skin skin,
                                                                 Map<String, Drawable> drawables,
                                                                 String startColorKey, String endColorKey, GradientDrawable.Orientation orientation) {
        String startColor = skin.getColor(startColorKey);
        String endColor = skin.getColor(endColorKey);
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return null;
        }
        // Cache key joins both colors and the orientation ordinal, e.g. "#ff0000", "#0000ff" and
        // TOP_BOTTOM (0) give "#ff0000##0000ff#0".
        String gKey = startColor + "#" + endColor + "#" + orientation.ordinal();
        // The caller-supplied map doubles as a gradient cache; a null map disables caching.
        if (drawables != null && drawables.containsKey(gKey)) {
            return drawables.get(gKey);
        }

        Drawable res = ViewSkinner.createGradient(ColorUtils.parseColor(startColor),
                ColorUtils.parseColor(endColor), orientation);

        if (drawables != null && res != null)
            drawables.put(gKey, res);
        return res;
    }

    public static void setImageWithLightTitleBar(ImageView imageView, Drawable res,
                                                 boolean isLight, boolean resetBg) {
        if (imageView != null) {
            imageView.setImageDrawable(res);
            if (resetBg) {
                imageView.setBackgroundResource(isLight ?
                        org.velreren.video.qyskin.SkinDrawableRes.title_bar_back_bg_light :
                        org.velreren.video.qyskin.SkinDrawableRes.title_bar_back_bg_dark);
            }
        }
    }

    public static boolean applyBackgroundDrawableByKey(Skin skin, View view, Drawable drawable, String key) {
        if (drawable == null)
            return false;

        String colorString = skin.getColor(key);

        if (!TextUtils.isEmpty(colorString)) {
            // Recolors the drawable's GradientDrawable part in place, then installs it as the
            // background.
            ViewSkinner.applyBackground(view, drawable, colorString);
            view.setBackgroundDrawable(drawable);
            return true;
        }
        return false;
    }

    public static boolean applyBackgroundColorByKey(Skin skin, View view, String key) {
        String colorString = skin.getColor(key);
        if (!TextUtils.isEmpty(colorString)) {
            ViewSkinner.applyBackgroundKey(view, colorString);
            return true;
        }
        return false;
    }

    public static boolean loadBackgroundImage(Skin skin, View view, String key, Drawable young) {
        // The skin string under this key is treated as an image URL.
        String url = skin.getString(key);
        if (!TextUtils.isEmpty(url)) {
            BackgroundCallback listener = new BackgroundCallback(view, young);
            // Returns true once the load is started, not when it succeeds; the callback uses the
            // young drawable as its fallback.
            ImageLoader.loadImage(view.getContext(), url, listener);
            return true;
        }
        return false;
    }

    public static Drawable getDrawableForKey(Skin currentSkin, String key) {
        return currentSkin.getDrawable(key);
    }

}
