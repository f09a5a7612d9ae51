/*
 * Paints the status bar strip's background and sets the status bar font color according to the
 * skin type. Default skins pick one of three backgrounds from two layout flags and ask for a light
 * font on API 23 and later; theme skins read the "topBarBgColor" color and the "blackStatusBar"
 * flag; operation skins change nothing. Font color is only changed when the view's context is an
 * Activity.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velreren.statusbar.core.StatusBarHelper;
import org.velreren.video.qyskin.SkinColors;
import org.velreren.video.qyskin.SkinDrawableRes;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.ViewSkinner;

/**
 * 根据皮肤设置状态栏区域背景及状态栏字体颜色的 view.
 *
 */
public class SkinStatusBar extends View implements SkinObserver {

    /**
     * Layout flags read by applyDefaultSkin; needOpacityNewUI takes precedence over needNewUI.
     */
    private boolean needNewUI = false;
    private boolean needOpacityNewUI = false;

    public SkinStatusBar(Context context) {
        super(context);
        initView(context);
    }

    public SkinStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkinStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public SkinStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Empty hook that every constructor runs after super.
     */
    protected void initView(Context context) {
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
                applyDefaultSkin(skin);
                break;
        }
    }

    /**
     * 设置状态栏字体的颜色
     */
    protected void setStatusBarDarkMode(boolean isBlack) {
        // Only an Activity context can reach the status bar helper; any other context, such as a
        // wrapped one, leaves the font unchanged.
        if (getContext() instanceof Activity) {
            StatusBarHelper.with(((Activity) getContext())).setDarkFont(isBlack);
        }
    }

    protected void applyDefaultSkin(Skin skin) {
        if (needOpacityNewUI) {
            // Opacity gradient first, then a plain title-bar color when neither flag is set,
            // otherwise the normal gradient.
            setBackgroundResource(SkinDrawableRes.titlebar_gradient_opacity_bg);
        } else if (!needNewUI) {
            setBackgroundColor(ContextCompat.getColor(getContext(), SkinColors.title_bar_bg_color));
        } else {
            setBackgroundResource(SkinDrawableRes.titlebar_gradient_bg);
        }
        // The font reset to light happens only on API 23 and later, matching applyThemeSkin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarDarkMode(false);
        }
    }

    protected void applyOperationSkin(Skin skin) {
        /* 不做Op换肤操作 */
    }

    protected void applyThemeSkin(Skin skin) {
        final String topBarBgColor = skin.getColor("topBarBgColor");
        final int defaultColor = ContextCompat.getColor(getContext(), SkinColors.title_bar_bg_color);
        // Only the exact string "1" counts as true; null or any other value means a light font.
        final boolean blackStatusBar = "1".equals(skin.getString("blackStatusBar"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewSkinner.applyBackgroundKeyWithDefault(this, topBarBgColor, defaultColor);
            setStatusBarDarkMode(blackStatusBar);
        } else {
            if (blackStatusBar) {
                setBackgroundColor(defaultColor);
            } else {
                ViewSkinner.applyBackgroundKeyWithDefault(this, topBarBgColor, defaultColor);
            }
        }
    }

    public void setNeedNewUI(boolean needNewUI) {
        this.needNewUI = needNewUI;
    }

    public void setNeedOpacityNewUI(boolean needNewUI) {
        // Sets both flags to the same value, so passing false also clears needNewUI.
        this.needNewUI = needNewUI;
        this.needOpacityNewUI = needNewUI;
    }
}
