/*
 * Recolors the text, and optionally the background, whenever the skin changes. The constructors
 * read the skin keys, a default text color and a fallback background from XML attributes.
 * onSkinChanged then picks one of three paths by skin type. The theme path looks the keys up as
 * they are. The operation path puts prefixKey and an underscore in front of each key. The default
 * path restores the attribute values. The setters only store values, so a change shows on the next
 * onSkinChanged call.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.model.Renderable;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.SkinDrawables;
import org.velreren.video.qyskin.view2.ViewSkinner;

/**
 * TextView, skin color
 */
public class SkinTextView extends TextView implements SkinObserver, Renderable {

    /**
     * A separate instance built from fallbackDrawable's constant state, so the default path never
     * sets the object that skin lookups receive as their fallback.
     */
    protected Drawable defaultBackgroundDrawable;
    protected String skinBackgroundColorKey;
    /**
     * The drawable handed to SkinDrawables as the background fallback in the theme and operation
     * paths; setDefaultBackgroundDrawable does not replace it.
     */
    protected Drawable fallbackDrawable;
    protected String skinColorKey;
    protected int defaultColor = Color.WHITE;
    /**
     * Stays empty until setPrefixKey is called, so by default an operation key of "textColor" is
     * looked up as "_textColor".
     */
    private String prefixKey = "";

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    protected void applyDefaultSkin() {
        // This is white unless the defaultColor attribute or setDefaultColor gave another value.
        setTextColor(defaultColor);
        // This is null when the attribute is absent or the drawable has no constant state; the
        // current background is then left as it is.
        if (defaultBackgroundDrawable != null) {
            setBackgroundDrawable(defaultBackgroundDrawable);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.SkinTextView);
        skinColorKey = a.getString(SkinAttrs.SkinTextView_skinColor);
        defaultColor = a.getColor(SkinAttrs.SkinTextView_defaultColor, Color.WHITE);
        fallbackDrawable = a.getDrawable(SkinAttrs.SkinTextView_defaultBackgroundDrawable);
        // The constant-state check guards newDrawable, because getConstantState may return null
        // for some drawables.
        if (fallbackDrawable != null && fallbackDrawable.getConstantState() != null) {
            defaultBackgroundDrawable = (fallbackDrawable.getConstantState().newDrawable());
        }
        skinBackgroundColorKey = a.getString(SkinAttrs.SkinTextView_skinBackgroundColor);
        // Recycling must come after the last read, because the TypedArray cannot be used once it
        // is recycled.
        a.recycle();
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin leaves the text and background exactly as they are.
        if (skin == null) {
            return;
        }
        // A skin type that has no case here changes nothing.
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
     * Example: with prefixKey "home" and skinColorKey "title", the color key is "home_title". A
     * null skinColorKey is concatenated as the text "null".
     */
    protected void applyOperationSkin(Skin skin) {
        // apply color
        String textColor = skin.getColor(prefixKey + "_" + skinColorKey);
        ViewSkinner.applyTextColorKeyWithDefault(this, textColor, defaultColor);
        // apply background
        if (!TextUtils.isEmpty(skinBackgroundColorKey)) {
            // The background is only touched when a background key is set; otherwise only the text
            // color changes.
            SkinDrawables.applyBackgroundDrawableByKey(skin, this, fallbackDrawable, prefixKey + "_" + skinBackgroundColorKey);
        }
    }

    protected void applyThemeSkin(Skin skin) {
        // Theme keys are used without the prefix, unlike the operation path.
        String textColor = skin.getColor(skinColorKey);
        ViewSkinner.applyTextColorKeyWithDefault(this, textColor, defaultColor);

        if (!TextUtils.isEmpty(skinBackgroundColorKey)) {
            SkinDrawables.applyBackgroundDrawableByKey(skin, this, fallbackDrawable, skinBackgroundColorKey);
        }
    }

    /**
     * Only the default path uses this drawable; it is stored as given, without a copy.
     */
    public void setDefaultBackgroundDrawable(Drawable drawable) {
        defaultBackgroundDrawable = drawable;
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setPrefixKey(String key) {
        prefixKey = key;
    }

    public void setSkinColorKey(String key) {
        skinColorKey = key;
    }

}
