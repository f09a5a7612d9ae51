/*
 * Restyles the back logo, the background, the title and each child of the menu container when the
 * skin changes. Theme skins map fixed color keys to the bar and its text. For image children,
 * resource ids resolved by name select fixed image keys. The default skin restores built-in
 * drawables and colors, and the onlyLogoView, needNewUI and opacityNewUI flags choose among them.
 * The flags are only read inside onSkinChanged, so set them before a skin is delivered. Operation
 * skins are ignored.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.baselib.utils.resource.ResourceIds;

import org.velreren.basecore.widget.Titlebar;
import org.velreren.video.qyskin.SkinDrawableRes;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.SkinObserver;
import org.velreren.video.qyskin.view2.ViewSkinner;

/**
 * Title Bar
 */
public class SkinTitleBar extends Titlebar implements SkinObserver {
    /**
     * When this is true, only the logo is skinned; the background, title and menu children keep
     * whatever they had.
     */
    private boolean onlyLogoView = false;
    /**
     * The solid background used by the default skin when neither new-UI flag is set;
     * setTitlebarBackground updates it.
     */
    private int titlebarBackgroundColor = 0xFF2E2E30;
    /**
     * Selects the newer back icon, and the gradient background in the default skin; it also gives
     * fixed icons to the search and filter buttons.
     */
    private boolean needNewUI = false;
    /**
     * This takes precedence over needNewUI when the default skin picks a background.
     */
    private boolean opacityNewUI = false;

    public SkinTitleBar(Context context) {
        super(context);
    }

    public SkinTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SkinTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyThemeSkin(Skin skin) {
        // The logo is only reskinned when hasLogo is false, in both the theme and default paths.
        if (!hasLogo) {
            ViewSkinner.applyImageSkin(logoView, skin, "title_back");
        }

        if (!this.onlyLogoView) {
            // Theme color keys are fixed names without a prefix.
            ViewSkinner.applyBackgroundKey(this, skin.getColor("topBarBgColor"));
            // The title uses "titleTextColor", but text menu items use "titleBarTextColor", so the
            // two can differ.
            ViewSkinner.applyTextColorKey(titleView, skin.getColor("titleTextColor"));
            for (int i = 0; i < this.menuContainer.getChildCount(); i++) {
                View child = this.menuContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ViewSkinner.applyTextColorKey((TextView) child, skin.getColor("titleBarTextColor"));
                } else if (child instanceof ImageView) {
                    // These ids are resolved by name again for every image child on every theme
                    // change.
                    int ID_SCAN_HELP = ResourceIds.getIdForName("title_bar_scan_help");
                    int ID_FEEDBACK_HELP = ResourceIds.getIdForName("title_bar_feedback_help");
                    int ID_SEARCH = ResourceIds.getIdForName("title_bar_search");
                    int ID_SHARE_SHARE = ResourceIds.getIdForName("title_bar_common_share");
                    int ID_SHARE = ResourceIds.getIdForName("title_bar_share");
                    int ID_LOCALVIDEO_SCAN = ResourceIds.getIdForName("phone_localvideo_scan");
                    int ID_LOCALVIDEO_DEL = ResourceIds.getIdForName("phone_localvideo_del");
                    int ID_FILTER = ResourceIds.getIdForName("title_bar_filter");
                    int ID_DOT_MORE = ResourceIds.getIdForName("title_bar_dot_more");

                    // An image child whose id matches none of these ids keeps its current image.
                    int childId = child.getId();
                    if (childId == ID_SEARCH) { // search
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "search_root");
                    } else if (childId == ID_SHARE_SHARE || childId == ID_SHARE) { // share
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "top_channel_share");
                    } else if (childId == ID_SCAN_HELP) { // help
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "scan_help");
                    } else if (childId == ID_FEEDBACK_HELP) {
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "feedback_help");
                    } else if (childId == ID_LOCALVIDEO_SCAN) {
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "phone_search_scanning_n");
                    } else if (childId == ID_LOCALVIDEO_DEL) {
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "phone_offline_delete_n");
                    } else if (childId == ID_FILTER) {
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "top_cateLib_more");
                    } else if (childId == ID_DOT_MORE) {
                        ViewSkinner.applyImageSkin((ImageView) child, skin, "action_dot_more");
                    }
                }
            }
        }
    }

    private void applyDefaultSkin() {
        if (!hasLogo) {
            // needNewUI only chooses the icon; the same dark back background applies either way.
            logoView.setImageResource(needNewUI ? SkinDrawableRes.phone_title_bar_back_normal_new : SkinDrawableRes.phone_title_bar_back_normal);
            logoView.setBackgroundResource(SkinDrawableRes.title_bar_back_bg_dark);
        }
        if (!this.onlyLogoView) {
            // Example: setNeedOpacityNewUI(true) followed by setNeedNewUI(false) leaves
            // opacityNewUI true. The opacity gradient is still used here, while the logo falls
            // back to the older icon.
            if (this.opacityNewUI){
                setBackgroundResource(SkinDrawableRes.titlebar_gradient_opacity_bg);
            } else if (!needNewUI) {
                setBackgroundColor(titlebarBackgroundColor);
            } else {
                setBackgroundResource(SkinDrawableRes.titlebar_gradient_bg);
            }
            // In the default skin the title is always white, whatever the flags.
            titleView.setTextColor(Color.WHITE);
            for (int i = 0; i < this.menuContainer.getChildCount(); i++) {
                View child = this.menuContainer.getChildAt(i);
                // Text menu items return to menuItemTextColor.
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(menuItemTextColor);
                } else if (child instanceof ImageView &&
                        child.getTag() instanceof Integer) {
                    Menu menu = popupMenu.getMenu();
                    int index = (Integer) child.getTag();

                    // In the new UI, search and filter get fixed icons, and continue skips the
                    // menu-icon restore for them.
                    if (needNewUI) {
                        int ID_SEARCH = ResourceIds.getIdForName("title_bar_search");
                        int ID_FILTER = ResourceIds.getIdForName("title_bar_filter");
                        int childId = child.getId();
                        if (childId == ID_SEARCH) {
                            ((ImageView) child).setImageResource(SkinDrawableRes.title_bar_search_new);
                            continue;
                        }
                        if (childId == ID_FILTER) {
                            ((ImageView) child).setImageResource(SkinDrawableRes.category_filter_icon_new);
                            continue;
                        }
                    }

                    // The range check keeps getItem within the menu. An item without an icon
                    // leaves the child's current image in place.
                    if (menu != null && index >= 0 && index < menu.size()) {
                        MenuItem item = menu.getItem(index);
                        if (item != null) {
                            Drawable iconDrawable = item.getIcon();
                            if (iconDrawable != null) {
                                ((ImageView) child).setImageDrawable(iconDrawable);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSkinChanged(Skin skin) {
        if (skin == null) {
            return;
        }
        // Operation skins, and any other type, fall to the default case and change nothing.
        switch (skin.getType()) {
            case TYPE_THEME:
                applyThemeSkin(skin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
            default:
                break;
        }
    }

    public void setNeedNewUI(boolean newUI) {
        this.needNewUI = newUI;
    }

    /**
     * One flag sets both fields, so the opacity style always comes with the new-UI icons, and
     * passing false clears both.
     */
    public void setNeedOpacityNewUI(boolean newUI) {
        this.needNewUI = newUI;
        this.opacityNewUI = newUI;
    }

    public void setOnlyLogoView(boolean one) {
        this.onlyLogoView = one;
    }

    /**
     * The color is stored so that a later default skin, with both new-UI flags off, paints this
     * color instead of the built-in one.
     */
    @Override
    public void setTitlebarBackground(int color) {
        super.setTitlebarBackground(color);
        this.titlebarBackgroundColor = color;
    }
}
