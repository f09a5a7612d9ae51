/*
 * Reacts to skin change notifications by choosing the image this ImageView shows, depending on the
 * skin type. Theme skins try a dedicated image key first, then tint the default drawable with the
 * first color key that resolves. Operation skins only tint, only while the view is visible, and
 * build every key as prefix + "_" + color key. All unresolved cases show a copy of the default
 * drawable. Both constructors read the XML attributes right after the superclass constructor;
 * setters replace the same fields later, and the changes apply at the next onSkinChanged call.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.regex.Pattern;

import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.model.Renderable;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.SkinDrawables;
import org.velreren.video.qyskin.view2.ViewSkinner;

/**
 * 根据不同的皮肤类型获得对应的Drawable, 用tintDrawable的方式完成该View的换肤工作.
 * 相关属性:
 *     defaultSrc                        :  不换肤时候的默认 drawable
 *     skinTintDrawableColor             :  核心属性，用于 tint，多个 key 以 "|" 分隔
 *     themeSkinSrcKey / skinImageSrc    :  只用于 themeSkin 皮肤，优先级高于 tintDrawable
 */
public class SkinImageView extends ImageView implements SkinObserver, Renderable {

    /**
     * Copy made from the default drawable's constant state, shown for the default skin;
     * defaultDrawable itself is only the tint source.
     */
    protected Drawable defaultDrawableCopy;
    protected Drawable defaultDrawable;

    protected boolean clickStateEnabled = false;

    /**
     * Color keys split on '|' and tried left to right; null when no key is configured.
     */
    protected String[] tintDrawableColors;
    protected String tintDrawableColorKey;

    /**
     * 只适用于 themeSkin
     */
    protected String skinImageSrcKey;

    /**
     * Set through setPrefixKey. With prefix "home" and color key "icon", operation skins look up
     * "home_icon"; with the initial empty prefix they look up "_icon".
     */
    private String prefix = "";

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read after super returns, so the fields below hold XML values before any
        // skin is applied.
        readAttributes(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    protected void applyDefaultSkin() {
        // A null copy leaves the previous image in place. The light-title-bar flag is false for
        // the default image.
        if (null != defaultDrawableCopy) {
            SkinDrawables.setImageWithLightTitleBar(this, defaultDrawableCopy, clickStateEnabled, false);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, SkinAttrs.SkinImageView);

        String tmpThemeSkinSrcKey = values.getString(SkinAttrs.SkinImageView_themeSkinSrcKey);
        String tmpSkinImageSrcKey = values.getString(SkinAttrs.SkinImageView_skinImageSrc);
        // Here skinImageSrc wins over themeSkinSrcKey when both are set.
        skinImageSrcKey = TextUtils.isEmpty(tmpSkinImageSrcKey) ? tmpThemeSkinSrcKey : tmpSkinImageSrcKey;

        tintDrawableColorKey = values.getString(SkinAttrs.SkinImageView_skinTintDrawableColor);
        if (!TextUtils.isEmpty(tintDrawableColorKey)) {
            // Quoted because split treats its argument as a regex; "a|b" becomes ["a", "b"].
            tintDrawableColors = tintDrawableColorKey.split(Pattern.quote("|"));
        }

        defaultDrawable = values.getDrawable(SkinAttrs.SkinImageView_defaultSrc);
        if (null != defaultDrawable && defaultDrawable.getConstantState() != null) {
            // When the drawable has no constant state, no copy is made and the default skin
            // changes nothing.
            defaultDrawableCopy = defaultDrawable.getConstantState().newDrawable();
        }

        clickStateEnabled = values.getBoolean(SkinAttrs.SkinImageView_hasClickState, false);

        // All attribute reads must precede recycle.
        values.recycle();
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin is ignored.
        if (null == skin) {
            return;
        }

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
     * 调用需要检查是否可见，invisible的view不用处理
     */
    protected void applyOperationSkin(Skin skin) {
        // Invisible views return before the default fallback, keeping their old image.
        if (!isVisible()) {
            return;
        }

        boolean handled = false;
        if ((null != tintDrawableColors) && (null != defaultDrawable)) {
            for (String tintDrawableColor : tintDrawableColors) {
                // Empty segments such as those from "a||b" are skipped.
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
        // A resolvable image key takes priority; tinting is tried only if it yields nothing.
        if (!TextUtils.isEmpty(skinImageSrcKey)) {
            Drawable resImage = SkinDrawables.getDrawableForKey(skin, skinImageSrcKey);
            if (null != resImage) {
                SkinDrawables.setImageWithLightTitleBar(this, resImage, clickStateEnabled, ViewSkinner.isLightSkin(skin));
                handled = true;
            }
        }

        if (!handled && (null != tintDrawableColors) && (null != defaultDrawable)) {
            for (String tintDrawableColor : tintDrawableColors) {
                if (!TextUtils.isEmpty(tintDrawableColor)) {
                    // Theme lookups use the bare color key, without the prefix.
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

    public void setDefaultSrc(Drawable drawable) {
        defaultDrawable = drawable;
        // drawable must not be null. Without a constant state the copy is cleared, so the default
        // skin then leaves the image unchanged.
        if (defaultDrawable.getConstantState() != null) {
            defaultDrawableCopy = defaultDrawable.getConstantState().newDrawable();
        } else {
            defaultDrawableCopy = null;
        }
    }

    public void setPrefixKey(String prefixKey) {
        prefix = prefixKey;
    }

    /**
     * 设置换肤资源Key，用于apply 某个指定的图片
     */
    public void setSkinImageSrcKey(final String key) {
        // Writes the same field as setThemeSkinSrcKey; whichever is called last wins.
        this.skinImageSrcKey = key;
    }

    public void setSkinTintDrawableColorKey(String key) {
        tintDrawableColorKey = key;
        // Null or empty disables tinting for both skin types.
        if (!TextUtils.isEmpty(tintDrawableColorKey)) {
            tintDrawableColors = tintDrawableColorKey.split(Pattern.quote("|"));
        } else {
            tintDrawableColors = null;
        }
    }

    /**
     * 设置xml换肤资源Key，用于apply 某个指定的图片
     */
    public void setThemeSkinSrcKey(final String key) {
        this.skinImageSrcKey = key;
    }
}
