/*
 * Reacts to skin change notifications by choosing the image this drawee view shows, depending on
 * the skin type. For theme skins it first looks up a dedicated image key, then tints the default
 * drawable with the first color key that resolves. Operation skins only tint, only while the view
 * is visible, and look keys up with prefix plus "_" in front. Every case that resolves nothing
 * falls back to a separate copy of the default drawable. Keys, the default drawable and the
 * click-state flag are read from XML in init and can be replaced through the setters; the apply
 * methods read only these fields.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.model.Renderable;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.SkinDrawables;
import org.velreren.video.qyskin.view2.ViewSkinner;

/**
 * 根据不同的皮肤类型获得对应的Drawable, 用tintDrawable的方式完成该View的换肤工作.
 * 相关属性:
 *     defaultImage                  :  不换肤时候的默认 drawable
 *     skinTintDrawableColor         :  核心属性，用于 tint，多个 key 以 "|" 分隔
 *     skinImage / skinImageSrc      :  只用于 themeSkin 皮肤，优先级高于 tintDrawable
 */
public class SkinDraweeView extends QiyiDraweeView implements SkinObserver, Renderable {

    /**
     * Separate instance built from the default drawable's constant state, and the one shown for
     * the default skin; defaultDrawable itself is used only as the tint source. It stays null when
     * there is no default or it has no constant state.
     */
    protected Drawable defaultDrawableCopy;
    protected Drawable defaultDrawable;

    /**
     * Read from the hasClickState attribute and passed unchanged to every
     * setImageWithLightTitleBar call.
     */
    protected boolean clickStateEnabled = false;

    /**
     * tintDrawableColorKey split on a literal '|', tried in order until one resolves; null when no
     * key is set.
     */
    protected String[] tintDrawableColors;
    protected String tintDrawableColorKey;
    /**
     * 只适用于 themeSkin
     */
    protected String imageSrcKey;

    /**
     * Nothing in this class reassigns it, so operation lookups use "_" followed by the color key,
     * e.g. "_iconColor".
     */
    private String prefix = "";

    public SkinDraweeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SkinDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin leaves the current image untouched.
        if (null == skin) {
            return;
        }

        // Skin types without a case here change nothing.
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

    protected void applyDefaultSkin() {
        // Without a copy the view keeps whatever image it last had. The light-title-bar flag is
        // always false for the default image.
        if (null != defaultDrawableCopy) {
            SkinDrawables.setImageWithLightTitleBar(this, defaultDrawableCopy, clickStateEnabled, false);
        }
    }

    /**
     * 调用需要检查是否可见，invisible的view不用处理
     */
    protected void applyOperationSkin(Skin skin) {
        // Invisible or gone views return before even the default fallback, so they keep their
        // previous image until the next notification.
        if (!isVisible()) {
            return;
        }

        boolean handled = false;
        if ((null != tintDrawableColors) && (null != defaultDrawable)) {
            for (String tintDrawableColor : tintDrawableColors) {
                // Empty entries, e.g. the middle of "a||b", are skipped.
                if (!TextUtils.isEmpty(tintDrawableColor)) {
                    Drawable resTint = SkinDrawables.tintDrawableByKey(skin, defaultDrawable, prefix + "_" + tintDrawableColor);
                    if (null != resTint) {
                        SkinDrawables.setImageWithLightTitleBar(this, resTint, clickStateEnabled, ViewSkinner.isLightSkin(skin));
                        handled = true;
                        break;
                    }
                }
            }
        }

        if (!handled) {
            applyDefaultSkin();
        }
    }

    protected void applyThemeSkin(Skin skin) {
        boolean handled = false;
        // A resolvable image key wins over tinting; tinting is tried only when this lookup yields
        // nothing.
        if (!TextUtils.isEmpty(imageSrcKey)) {
            Drawable resImage = SkinDrawables.getDrawableForKey(skin, imageSrcKey);
            if (null != resImage) {
                SkinDrawables.setImageWithLightTitleBar(this, resImage, clickStateEnabled, ViewSkinner.isLightSkin(skin));
                handled = true;
            }
        }

        if (!handled && (null != tintDrawableColors) && (null != defaultDrawable)) {
            for (String tintDrawableColor : tintDrawableColors) {
                if (!TextUtils.isEmpty(tintDrawableColor)) {
                    // Theme keys are used as written, without the prefix that operation skins add.
                    Drawable resTint = SkinDrawables.tintDrawableByKey(skin, defaultDrawable, tintDrawableColor);
                    if (null != resTint) {
                        SkinDrawables.setImageWithLightTitleBar(this, resTint, clickStateEnabled, ViewSkinner.isLightSkin(skin));
                        handled = true;
                        break;
                    }
                }
            }
        }

        if (!handled) {
            applyDefaultSkin();
        }
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        TypedArray values = context.obtainStyledAttributes(attrs, SkinAttrs.SkinDraweeView);

        String tempImageSrcKey = values.getString(SkinAttrs.SkinDraweeView_skinImage);
        String tempThemeImageSrcKey = values.getString(SkinAttrs.SkinDraweeView_skinImageSrc);
        // skinImageSrc takes precedence over skinImage when both are set.
        imageSrcKey = TextUtils.isEmpty(tempThemeImageSrcKey) ? tempImageSrcKey : tempThemeImageSrcKey;

        tintDrawableColorKey = values.getString(SkinAttrs.SkinDraweeView_skinTintDrawableColor);
        if (!TextUtils.isEmpty(tintDrawableColorKey)) {
            // split takes a regex in which '|' means alternation, so it is quoted; "a|b" yields
            // ["a", "b"], and trailing empty pieces are dropped by split.
            tintDrawableColors = tintDrawableColorKey.split(Pattern.quote("|"));
        }

        defaultDrawable = values.getDrawable(SkinAttrs.SkinDraweeView_defaultImage);
        if (null != defaultDrawable && defaultDrawable.getConstantState() != null) {
            defaultDrawableCopy = defaultDrawable.getConstantState().newDrawable();
        }

        clickStateEnabled = values.getBoolean(SkinAttrs.SkinDraweeView_hasClickState, false);

        // Every read from the TypedArray must happen before it is recycled.
        values.recycle();
    }

    public void setDefaultSrc(Drawable drawable) {
        defaultDrawable = drawable;
        // drawable must be non-null, since getConstantState is called on it directly. The new
        // value takes effect at the next skin change; nothing is re-applied here.
        if (defaultDrawable.getConstantState() != null) {
            defaultDrawableCopy = defaultDrawable.getConstantState().newDrawable();
        } else {
            defaultDrawableCopy = null;
        }
    }

    /**
     * 设置换肤资源Key
     */
    public void setSkinImageSrcKey(final String key) {
        imageSrcKey = key;
    }

    /**
     * Null or empty clears tinting entirely, so skins then fall back to the image key or the
     * default drawable.
     */
    public void setSkinTintDrawableColorKey(String key) {
        tintDrawableColorKey = key;
        if (!TextUtils.isEmpty(tintDrawableColorKey)) {
            tintDrawableColors = tintDrawableColorKey.split(Pattern.quote("|"));
        } else {
            tintDrawableColors = null;
        }
    }

}
