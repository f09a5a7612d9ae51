/*
 * Sets the view's background from the current skin, trying several sources in a fixed order and
 * stopping at the first that succeeds. The XML attributes supply keys for a background image, an
 * image URL, a gradient (start, end, direction), a drawable tint color and a plain color, plus
 * default color and drawable. On a theme skin the order is image, gradient, drawable color, plain
 * color, then the default. On an operation skin the keys get the prefix, and the order is URL
 * image, oriented gradient, drawable color, plain color, then the default. The view's tag records
 * the skin type that was last applied. drawableCache is passed to the gradient helpers in both
 * paths.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.model.Renderable;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.SkinDrawables;

import java.util.HashMap;
import java.util.Map;

/**
 * View whose background follows the current skin
 */
public class SkinView extends View implements SkinObserver, Renderable {

    /**
     * Passed as the fallback when a drawable-color key is applied. It is also the source of
     * backgroundDrawable.
     */
    protected Drawable defaultBackgroundDrawable;
    /**
     * A copy built from defaultBackgroundDrawable's constant state, which the default path sets.
     * It stays null when there is no default drawable or no constant state.
     */
    protected Drawable backgroundDrawable;
    protected String skinBackgroundColorKey;
    protected String skinGradientStartColorKey;
    protected String skinGradientEndColorKey;
    protected String skinGradientDirectionKey;
    protected String skinBackgroundImageKey;
    protected String skinBackgroundImageUrlKey;
    protected String skinBackgroundDrawableColorKey;
    protected int defaultBackgroundColor = Color.WHITE;
    /**
     * Stays empty until setPrefixKey is called, so operation keys are looked up as "_" followed by
     * the key.
     */
    private String prefixKey = "";

    /**
     * Passed to SkinDrawables' gradient helpers; what they store in it is decided there.
     */
    private Map<String, Drawable> drawableCache = new HashMap<String, Drawable>(4);

    public SkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Only the exact text "0" gives LEFT_RIGHT. Any other value, including a missing one, gives
     * TOP_BOTTOM; for example "1" gives TOP_BOTTOM.
     */
    private GradientDrawable.Orientation parseGradientOrientation(Skin skin, String key) {
        String value = skin.getString(key);
        return "0".equals(value) ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM;
    }

    /**
     * Both gradient keys must be non-empty; otherwise this returns null. The result is used only
     * as the extra argument to loadBackgroundImage.
     */
    private Drawable createGradientDrawable(Skin skin) {
        if (!TextUtils.isEmpty(skinGradientStartColorKey) && !TextUtils.isEmpty(skinGradientEndColorKey)) {
            return SkinDrawables.createGradientDrawable(skin, drawableCache, prefixKey + "_" + skinGradientStartColorKey, prefixKey + "_" + skinGradientEndColorKey);
        }
        return null;
    }

    protected void applyDefaultSkin() {
        // The tag is overwritten here even when this runs as the fallback of a theme or operation
        // skin. Example: a theme skin with no matching keys leaves the tag at TYPE_DEFAULT.
        setTag(SkinType.TYPE_DEFAULT);
        // When there is no default drawable copy, the default background color is used instead.
        if (backgroundDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        } else {
            setBackgroundColor(defaultBackgroundColor);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.SkinView);
        defaultBackgroundColor = a.getColor(SkinAttrs.SkinView_defaultBackgroundColor, Color.WHITE);
        defaultBackgroundDrawable = a.getDrawable(SkinAttrs.SkinView_defaultBackgroundDrawable);
        // Same copy rule as in the constructors: the original drawable is kept as the fallback,
        // and its copy is what the default path sets.
        if (defaultBackgroundDrawable != null && defaultBackgroundDrawable.getConstantState() != null) {
            backgroundDrawable = defaultBackgroundDrawable.getConstantState().newDrawable();
        }
        skinBackgroundColorKey = a.getString(SkinAttrs.SkinView_skinBackgroundColor);
        skinGradientStartColorKey = a.getString(SkinAttrs.SkinView_skinGradientStartColor);
        skinGradientEndColorKey = a.getString(SkinAttrs.SkinView_skinGradientEndColor);
        skinGradientDirectionKey = a.getString(SkinAttrs.SkinView_skinGradientDirection);
        skinBackgroundImageKey = a.getString(SkinAttrs.SkinView_skinBackgroundImage);
        skinBackgroundImageUrlKey = a.getString(SkinAttrs.SkinView_skinBackgroundImageUrl);
        skinBackgroundDrawableColorKey = a.getString(SkinAttrs.SkinView_skinBackgroundDrawableColor);
        // Recycling must come after the last read, because the TypedArray cannot be used once it
        // is recycled.
        a.recycle();
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin leaves the background and tag as they are.
        if (skin == null) {
            return;
        }
        // The tag is set before the dispatch. applyDefaultSkin may replace it, and a type not
        // listed in the switch only changes the tag.
        setTag(skin.getType());
        switch (skin.getType()) {
            case TYPE_THEME:
                applyThemeSkin(skin);
                break;
            case TYPE_OPERATION:
                applyOperationSkin(skin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
        }
    }

    /**
     * Each step returns on success. Failed or unset steps fall through, ending at the default
     * skin.
     */
    protected void applyOperationSkin(Skin skinPackage) {
        // The gradient is built before the URL check, even when no URL key is set.
        Drawable gradientDrawable = createGradientDrawable(skinPackage);
        // The boolean from loadBackgroundImage decides whether the remaining steps are skipped.
        if (!TextUtils.isEmpty(skinBackgroundImageUrlKey) &&
                SkinDrawables.loadBackgroundImage(skinPackage, this, prefixKey + "_" + skinBackgroundImageUrlKey, gradientDrawable)) {
            return;
        }
        if (!TextUtils.isEmpty(skinGradientStartColorKey) && !TextUtils.isEmpty(skinGradientEndColorKey)) {
            // TOP_BOTTOM is used when no direction key is set.
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            if (!TextUtils.isEmpty(skinGradientDirectionKey)) {
                orientation = parseGradientOrientation(skinPackage, prefixKey + "_" + skinGradientDirectionKey);
            }
            // Example: with prefixKey "card" and start key "bgStart", the color is looked up as
            // "card_bgStart".
            Drawable drawable = SkinDrawables.createGradientDrawableWithOrientation(skinPackage, drawableCache, prefixKey + "_" + skinGradientStartColorKey, prefixKey + "_" + skinGradientEndColorKey, orientation);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }
        // The drawable-color step only ends the search when applyBackgroundDrawableByKey reports
        // success.
        if (!TextUtils.isEmpty(skinBackgroundDrawableColorKey) &&
                SkinDrawables.applyBackgroundDrawableByKey(skinPackage, this, defaultBackgroundDrawable, prefixKey + "_" + skinBackgroundDrawableColorKey)) {
            return;
        }
        if (!TextUtils.isEmpty(skinBackgroundColorKey) &&
                SkinDrawables.applyBackgroundColorByKey(skinPackage, this, prefixKey + "_" + skinBackgroundColorKey)) {
            return;
        }
        // use default skin
        applyDefaultSkin();
    }

    protected void applyThemeSkin(Skin skinPackage) {
        // Theme keys are used without the prefix, and the image key is tried first.
        if (!TextUtils.isEmpty(skinBackgroundImageKey)) {
            Drawable drawable = SkinDrawables.getDrawableByKey(skinPackage, skinBackgroundImageKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }

        // Unlike the operation path, the theme gradient takes no direction.
        if (!TextUtils.isEmpty(skinGradientStartColorKey) && !TextUtils.isEmpty(skinGradientEndColorKey)) {
            Drawable drawable = SkinDrawables.createGradientDrawable(skinPackage, drawableCache, skinGradientStartColorKey, skinGradientEndColorKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }

        if (!TextUtils.isEmpty(skinBackgroundDrawableColorKey) &&
                SkinDrawables.applyBackgroundDrawableByKey(skinPackage, this, defaultBackgroundDrawable, skinBackgroundDrawableColorKey)) {
            return;
        }
        if (!TextUtils.isEmpty(skinBackgroundColorKey) && SkinDrawables.applyBackgroundColorByKey(skinPackage, this, skinBackgroundColorKey)) {
            return;
        }
        // use default skin
        applyDefaultSkin();
    }

    public void setDefaultBgColor(int color) {
        defaultBackgroundColor = color;
    }

    /**
     * The drawable must not be null, because its constant state is read at once. Without a
     * constant state, backgroundDrawable keeps its previous value.
     */
    public void setDefaultBgDrawable(Drawable drawable) {
        defaultBackgroundDrawable = drawable;
        if (defaultBackgroundDrawable.getConstantState() != null) {
            backgroundDrawable = defaultBackgroundDrawable.getConstantState().newDrawable();
        }
    }

    public void setPrefixKey(String key) {
        prefixKey = key;
    }

    public void setSkinBgColorKey(String key) {
        skinBackgroundColorKey = key;
    }

    public void setSkinBgDrawableColorKey(String key) {
        skinBackgroundDrawableColorKey = key;
    }

    public void setSkinBgImageKey(String key) {
        skinBackgroundImageKey = key;
    }

    public void setSkinBgImageUrlKey(String key) {
        skinBackgroundImageUrlKey = key;
    }

    public void setSkinGradientEndColorKey(String key) {
        skinGradientEndColorKey = key;
    }

    public void setSkinGradientStartColorKey(String key) {
        skinGradientStartColorKey = key;
    }
}
