/*
 * Recolors a tab strip's text and indicator when the skin changes. Default skins restore the
 * default text color list and indicator color; theme skins build a two-state text color list from
 * a pair of color keys and parse the indicator color from a third key; operation skins leave the
 * strip as it is. The three keys and the two defaults come from XML attributes in init, and the
 * defaults can be replaced through the setters.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.velreren.basecore.widget.PagerSlidingTabStrip;
import org.velreren.video.qyskin.SkinAttrs;
import org.velreren.video.qyskin.SkinColors;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import com.velreren.baselib.utils.misc.ColorUtils;
import org.velreren.video.qyskin.view2.ViewSkinner;

public class SkinPagerSlidingTabStrip extends PagerSlidingTabStrip implements SkinObserver {

    /**
     * Opaque initial indicator color, replaced in init by the attribute value, which falls back to
     * the same number.
     */
    private int defaultIndicatorColor = 0xFF0BBE06;
    /**
     * Initial text colors from the tab_color resource; init overwrites this field with the
     * defaultTabTextColor attribute.
     */
    private ColorStateList defaultTabTextColor = ContextCompat.getColorStateList(getContext(), SkinColors.tab_color);

    private String tabTextColorKey;
    private String tabTextColorSelectedKey;
    private String indicatorColorKey;

    public SkinPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.init(context, attrs, defStyleAttr, defStyleRes);

        TypedArray values = context.obtainStyledAttributes(attrs, SkinAttrs.SkinPagerSlidingTabStrip);

        tabTextColorKey = values.getString(SkinAttrs.SkinPagerSlidingTabStrip_themeSkinTabTextColorKey);
        tabTextColorSelectedKey = values.getString(SkinAttrs.SkinPagerSlidingTabStrip_themeSkinTabTextColorSelectedKey);
        indicatorColorKey = values.getString(SkinAttrs.SkinPagerSlidingTabStrip_themeSkinIndicatorColorKey);

        defaultTabTextColor = values.getColorStateList(SkinAttrs.SkinPagerSlidingTabStrip_defaultTabTextColor);
        // Same fallback value as the field initializer, so a missing attribute keeps the initial
        // indicator color.
        defaultIndicatorColor = values.getColor(SkinAttrs.SkinPagerSlidingTabStrip_defaultIndicatorColor, 0xFF0BBE06);

        values.recycle();
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A null skin changes nothing.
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
                applyDefaultSkin(skin);
                break;
        }
    }

    protected void applyDefaultSkin(Skin skin) {
        setTabTextColor(defaultTabTextColor);
        setIndicatorColor(defaultIndicatorColor);
    }

    /**
     * The strip keeps whatever colors it had before the operation skin arrived.
     */
    protected void applyOperationSkin(Skin skin) {
        /* 不做Op换肤操作 */
    }

    protected void applyThemeSkin(Skin skin) {
        // Turns off the gradient indicator before a solid indicator color is set.
        setEnableIndicatorGradientColor(false);
        // 设置 tabTextColor
        final String tabTextColor = skin.getColor(tabTextColorKey);
        final String tabTextColorSelected = skin.getColor(tabTextColorSelectedKey);
        // Both colors must be present; if either key resolves to nothing, the default text color
        // list is used instead of a partial one.
        if (!TextUtils.isEmpty(tabTextColor) && !TextUtils.isEmpty(tabTextColorSelected)) {
            ColorStateList colorStateList = ViewSkinner.createColorStateList(ColorUtils.parseColor(tabTextColor), ColorUtils.parseColor(tabTextColorSelected));
            setTabTextColor(colorStateList);
        } else {
            setTabTextColor(defaultTabTextColor);
        }

        // 设置 indicatorColor
        final String indicatorColor = skin.getColor(indicatorColorKey);
        // Uses defaultIndicatorColor as the fallback value when the skin's indicator color is
        // missing.
        setIndicatorColor(ColorUtils.parseColorOrDefault(indicatorColor, defaultIndicatorColor));
    }

    /**
     * 如果资源文件中不提供，自行设置
     */
    public void setDefaultIndicatorColor(int defaultIndicatorColor) {
        this.defaultIndicatorColor = defaultIndicatorColor;
    }

    /**
     * 如果资源文件中不提供，自行设置
     */
    public void setDefaultTabTextColor(ColorStateList defaultTabTextColor) {
        this.defaultTabTextColor = defaultTabTextColor;
    }
}
