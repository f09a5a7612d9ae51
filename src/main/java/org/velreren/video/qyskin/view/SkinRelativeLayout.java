/*
 * Swaps this layout's background according to the current skin. Theme and operation skins each try
 * four sources in a fixed order: image, two-color gradient, default drawable tinted by a color
 * key, then a plain color. The first one that succeeds wins, and when none does the default
 * background is restored. Operation skins differ in reading an image URL instead of an image key
 * and in putting prefix + "_" in front of every key. Keys and defaults come from XML when
 * constructed; setters change them for the next skin change, and gradient drawables are shared
 * through drawableCache.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.model.Renderable;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.SkinDrawables;

/**
 * 支持以下背景换肤:
 *     1. 替换背景图片（图片或图片url）
 *     2. 渐变色背景
 *     3. setBackgroundDrawable(dr, color)
 *     4. setBackground(color)
 *
 */
public class SkinRelativeLayout extends RelativeLayout implements SkinObserver, Renderable {

    /**
     * Copy taken from the default drawable's constant state and used as the restored background;
     * defaultBgDrawable itself serves as the tint source.
     */
    protected Drawable defaultBgDrawableCopy;
    protected Drawable defaultBgDrawable;
    /**
     * Used only when no default drawable copy exists.
     */
    protected int defaultBgColor = Color.WHITE;

    // APPLY 换肤的 DRAWABLE 时会用到
    protected String gradientStartColorKey;
    protected String gradientEndColorKey;

    protected String bgImageKey;
    protected String bgImageUrlKey;
    protected String bgDrawableColorKey;
    protected String bgColorKey;

    private String prefix = "";
    /**
     * Handed to every createGradientDrawable call so gradients can be reused between skin changes.
     */
    private Map<String, Drawable> drawableCache = new HashMap<>(4);

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private Drawable createGradientDrawable(Skin skin) {
        // Both gradient keys are required; if either is missing, no gradient is built.
        if (TextUtils.isEmpty(gradientStartColorKey) || TextUtils.isEmpty(gradientEndColorKey)) {
            return null;
        }

        // Uses prefixed keys, so it matches the lookups used for operation skins.
        return SkinDrawables.createGradientDrawable(skin, drawableCache, prefix + "_" + gradientStartColorKey, prefix + "_" + gradientEndColorKey);
    }

    protected void applyDefaultBackground() {
        // The drawable copy takes precedence; the color, white unless configured, is used only
        // without one.
        if (null != defaultBgDrawableCopy) {
            setBackgroundDrawable(defaultBgDrawableCopy);
        } else {
            setBackgroundColor(defaultBgColor);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, SkinAttrs.SkinRelativeLayout);

        defaultBgColor = values.getColor(SkinAttrs.SkinRelativeLayout_defaultBackgroundColor, Color.WHITE);
        defaultBgDrawable = values.getDrawable(SkinAttrs.SkinRelativeLayout_defaultBackgroundDrawable);
        if (null != defaultBgDrawable && defaultBgDrawable.getConstantState() != null) {
            defaultBgDrawableCopy = defaultBgDrawable.getConstantState().newDrawable();
        }

        bgColorKey = values.getString(SkinAttrs.SkinRelativeLayout_skinBackgroundColor);
        gradientStartColorKey = values.getString(SkinAttrs.SkinRelativeLayout_skinGradientStartColor);
        gradientEndColorKey = values.getString(SkinAttrs.SkinRelativeLayout_skinGradientEndColor);

        bgImageKey = values.getString(SkinAttrs.SkinRelativeLayout_skinBackgroundImage);
        bgImageUrlKey = values.getString(SkinAttrs.SkinRelativeLayout_skinBackgroundImageUrl);
        bgDrawableColorKey = values.getString(SkinAttrs.SkinRelativeLayout_skinBackgroundDrawableColor);

        values.recycle();
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin leaves the background unchanged.
        if (null == skin) {
            return;
        }

        switch (skin.getType()) {
            case TYPE_THEME:
                applyThemeBackground(skin);
                break;
            case TYPE_OPERATION:
                applyOperationBackground(skin);
                break;
            case TYPE_DEFAULT:
                applyDefaultBackground();
                break;
        }
    }

    protected void applyOperationBackground(Skin skin) {
        // The gradient is built before the URL attempt and handed to loadBackgroundImage with it;
        // it is computed even when no URL key is set.
        Drawable gradientBackground = createGradientDrawable(skin);
        boolean handled = false;
        if (!TextUtils.isEmpty(bgImageUrlKey)) {
            // The image URL is the first choice for operation skins; the loader's return value
            // decides whether later sources are tried.
            handled = SkinDrawables.loadBackgroundImage(skin, this, prefix + "_" + bgImageUrlKey, gradientBackground);
        }

        if (!handled && !TextUtils.isEmpty(gradientStartColorKey) && !TextUtils.isEmpty(gradientEndColorKey)) {
            // Same prefixed keys and cache as createGradientDrawable above.
            Drawable drawable = SkinDrawables.createGradientDrawable(skin, drawableCache, prefix + "_" + gradientStartColorKey, prefix + "_" + gradientEndColorKey);
            if (null != drawable) {
                setBackgroundDrawable(drawable);
                handled = true;
            }
        }

        if (!handled && !TextUtils.isEmpty(bgDrawableColorKey)) {
            // Tints the original defaultBgDrawable, not the copy, using the prefixed color key.
            handled = SkinDrawables.applyBackgroundDrawableByKey(skin, this, defaultBgDrawable, prefix + "_" + bgDrawableColorKey);
        }

        if (!handled && !TextUtils.isEmpty(bgColorKey)) {
            handled = SkinDrawables.applyBackgroundColorByKey(skin, this, prefix + "_" + bgColorKey);
        }

        if (!handled) {
            // Reached when no source applied, e.g. every key is unset or none resolves in the
            // skin.
            applyDefaultBackground();
        }
    }

    protected void applyThemeBackground(Skin skin) {
        boolean handled = false;
        if (!TextUtils.isEmpty(bgImageKey)) {
            // The theme path reads a local image key instead of a URL, and it uses keys without a
            // prefix throughout.
            Drawable drawable = SkinDrawables.getDrawableByKey(skin, bgImageKey);
            if (null != drawable) {
                setBackgroundDrawable(drawable);
                handled = true;
            }
        }

        if (!handled && (!TextUtils.isEmpty(gradientStartColorKey) && !TextUtils.isEmpty(gradientEndColorKey))) {
            Drawable drawable = SkinDrawables.createGradientDrawable(skin, drawableCache, gradientStartColorKey, gradientEndColorKey);
            if (null != drawable) {
                setBackgroundDrawable(drawable);
                handled = true;
            }
        }

        if (!handled && !TextUtils.isEmpty(bgDrawableColorKey)) {
            // Same tint fallback as the operation path, with the bare key.
            handled = SkinDrawables.applyBackgroundDrawableByKey(skin, this, defaultBgDrawable, bgDrawableColorKey);
        }

        if (!handled && !TextUtils.isEmpty(bgColorKey)) {
            handled = SkinDrawables.applyBackgroundColorByKey(skin, this, bgColorKey);
        }

        if (!handled) {
            applyDefaultBackground();
        }
    }

    /**
     * 如果不提供默认背景 drawable，则根据 {@link android.widget.RelativeLayout#setBackgroundColor(int)} 设置该颜色
     */
    public void setDefaultBgColor(int defaultBgColor) {
        // Applied at the next default background restore; nothing is repainted here.
        this.defaultBgColor = defaultBgColor;
    }

    public void setDefaultBgDrawable(Drawable drawable) {
        defaultBgDrawable = drawable;
        // drawable must be non-null. If it has no constant state, any earlier copy stays in place
        // and is still used for the default background.
        if (defaultBgDrawable.getConstantState() != null) {
            defaultBgDrawableCopy = defaultBgDrawable.getConstantState().newDrawable();
        }
    }

    public void setSkinBgColorKey(String bgColorKey) {
        // Like the other key setters below, this only stores the key; it is read at the next
        // onSkinChanged.
        this.bgColorKey = bgColorKey;
    }

    public void setSkinBgDrawableColorKey(String bgDrawableColorKey) {
        this.bgDrawableColorKey = bgDrawableColorKey;
    }

    public void setSkinBgImageKey(String bgImageKey) {
        this.bgImageKey = bgImageKey;
    }

    public void setSkinBgImageUrlKey(String url) {
        this.bgImageUrlKey = url;
    }

    public void setSkinGradientEndColorKey(String gradientEndColorKey) {
        this.gradientEndColorKey = gradientEndColorKey;
    }

    public void setSkinGradientStartColorKey(String gradientStartColorKey) {
        this.gradientStartColorKey = gradientStartColorKey;
    }
}
