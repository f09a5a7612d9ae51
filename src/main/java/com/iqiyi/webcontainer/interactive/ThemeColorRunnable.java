/*
 * Applies a page theme to the container's title bar when run. It holds the colour strings and mode
 * given at construction. In run it tints the title, the back and close icons, and any menu buttons
 * the container's plugin exposes. It shows the download button only for an all-white gradient,
 * picks the status bar style from gradientMode or from how dark the start colour is, and finally
 * sets a left-to-right gradient on the header layout. Every colour string goes through
 * Color.parseColor, so an unparsable string throws IllegalArgumentException partway through and
 * leaves the earlier changes applied.
 */
package com.iqiyi.webcontainer.interactive;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.webcontainer.view.WebContainerMenu;
import com.velreren.statusbar.core.StatusBarHelper;

class ThemeColorRunnable implements Runnable {

    final QYWebContainer container ;

    final String textColor;
    final String iconColor;
    final String startColor;
    final String endColor;
    /**
     * A value of -1 means the status bar style is derived from the start colour, 1 selects dark
     * font at 0.2 alpha, and any other value turns dark font off.
     */
    final int gradientMode;

    ThemeColorRunnable(QYWebContainer owner,
                       String textColor,
                       String iconColor,
                       String startColor,
                       String endColor,
                       int gradientMode) {
        this.container = owner;

        this.textColor = textColor;
        this.iconColor = iconColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradientMode = gradientMode;
    }

    @Override
    public void run() {
        this.container.getNavigationBar().setBackgroundColor(Color.TRANSPARENT);
        this.container.getNavigationBar().titleView.setTextColor(Color.parseColor(textColor));
        // Hidden first and shown again below only when both gradient ends parse to pure white.
        this.container.getNavigationBar().downloadButton.setVisibility(View.GONE);

        WebContainerPlugin plugin_ = this.container.dependent;

        // The instanceof check already excludes null; each button is tinted only if the menu
        // plugin returns it.
        if (plugin_ != null && plugin_ instanceof WebContainerMenu) {
            if(((WebContainerMenu)plugin_).getShareButton() != null){
                ((WebContainerMenu)this.container.dependent).getShareButton().setColorFilter(Color.parseColor(iconColor));
            }
            if(((WebContainerMenu)plugin_).getMoreButton() != null){
                ((WebContainerMenu)this.container.dependent).getMoreButton().setColorFilter(Color.parseColor(iconColor));
            }
            if( ((WebContainerMenu)plugin_).getMenuContainer() != null){
                // Only the first child of the menu container is recoloured, and only when it is a
                // TextView.
                View popupChild = ((WebContainerMenu)this.container.dependent).getMenuContainer().getChildAt(0);
                if(popupChild instanceof TextView){
                    ((TextView)popupChild).setTextColor(Color.parseColor(iconColor));
                }
            }
        }

        // Both the stored normalColor and the colour filter are set, so the icon's normal colour
        // and its tint agree.
        this.container.getNavigationBar().closeIcon.normalColor = Color.parseColor(iconColor);
        this.container.getNavigationBar().backIcon.normalColor = Color.parseColor(iconColor);
        this.container.getNavigationBar().closeIcon.setColorFilter(Color.parseColor(iconColor));
        this.container.getNavigationBar().backIcon.setColorFilter(Color.parseColor(iconColor));
        // Example: "#FFFFFF" and "#ffffff" both parse to Color.WHITE, so the download button comes
        // back; "#FEFFFF" does not.
        if(Color.parseColor(startColor) == Color.WHITE && Color.parseColor(endColor) == Color.WHITE){
            this.container.getNavigationBar().downloadButton.setVisibility(View.VISIBLE);
        }
        StatusBarHelper statusBar = null;
        // Every branch creates the helper, so statusBar is not null when apply is called.
        if(this.gradientMode != -1){
            if(this.gradientMode == 1){
                statusBar = StatusBarHelper.with(this.container);
                statusBar.applyStatusBarFlags(true, 16);
                statusBar.statusBarDarkFontWithAlpha(true, 0.2f);
            }else{
                statusBar = StatusBarHelper.with(this.container);
                statusBar.applyStatusBarFlags(true, 2);
                statusBar.statusBarDarkFont( false );
            }
        }else{
            // Only the start colour decides: a dark start turns dark font off, and a light start
            // gets dark font at 0.2 alpha.
            if(this.container.isDarkColor(Color.parseColor(startColor))){
                statusBar = StatusBarHelper.with(this.container);
                statusBar.applyStatusBarFlags(true, 16);
                statusBar.statusBarDarkFont(false);
            }else{
                statusBar = StatusBarHelper.with(this.container);
                statusBar.applyStatusBarFlags(true, 16);
                statusBar.statusBarDarkFontWithAlpha(true, 0.2f);
            }
        }
        statusBar.apply();

        int[] colors = new int[]{Color.parseColor(startColor),Color.parseColor(endColor)};//开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.container.headerLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            this.container.headerLayout.setBackground(gradientDrawable);
        }
    }
}
