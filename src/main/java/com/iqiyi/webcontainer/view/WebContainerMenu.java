/*
 * Plugin that fills a web container's title-bar area with menu controls. onContainerCreated stores
 * the container that the click listeners load pages into and registers two JS bridge handlers;
 * onEvent attaches one shared static RelativeLayout and builds the share button, the more button
 * and the popup. Callers turn item metadata into views with createMenuItemView or createMenuViews
 * and pass them to setMenuViews: a single view goes straight into the container, while several put
 * the more button there and the views into the popup's list. Page starts empty the container, and
 * later state changes above 88 can show the share button while it stays empty.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.interactive.ContainerState;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.interactive.WebContainerPlugin;
import com.iqiyi.webcontainer.webview.JsHandlerRegistryBase;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.webview.model.WebMetaInfo;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.display.DensityUtils;

import java.util.List;

import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.widget.QiyiDraweeView;

public class WebContainerMenu extends WebContainerPlugin
{
    /**
     * Set by onContainerCreated; the click listeners read it directly and null-check it before
     * loading pages or sending events.
     */
    QYWebContainer container2;
    /**
     * Static, so every instance shares one title-bar container; obtainMenuContainer reuses it by
     * detaching it from its old parent.
     */
    static RelativeLayout menuContainer;
    /**
     * Placed in the container only when setMenuViews gets more than one view; initPopupWindow
     * gives it its click listener.
     */
    ImageView moreButton;
    /**
     * Created in initPopupWindow; dismissPopup copes with it being null before onEvent runs.
     */
    PopupWindow popupWindow;
    /**
     * Read by onPageStarted: while true, the container keeps its views across page starts.
     */
    private boolean menuShowing;
    private ImageView shareButton;
    /**
     * The popup's list, which receives the views when setMenuViews gets two or more.
     */
    private LinearLayout menuLayout;
    
    public WebContainerMenu() {
        super();
        this.menuShowing = false;
    }
    
    // Built-in icons for known menu labels
    private int getMenuIconId(final String s) {
        // Exact string matches only; any other label yields -1, the value createMenuViews checks
        // before setting a built-in icon.
        int n;
        if ("获奖记录".equals(s)) {
            n = DrawableIds.phone_activity_webview_more_menu_record;
        }
        else if ("修改信息".equals(s)) {
            n = DrawableIds.phone_activity_webview_more_menu_modify_info;
        }
        else if ("联系客服".equals(s)) {
            n = DrawableIds.phone_activity_webview_more_menu_contact_service;
        }
        else {
            n = -1;
        }
        return n;
    }
    
    /**
     * Builds one title-bar view from an item: the share action becomes an icon, anything else a
     * grey 14sp text label taken from the url field, with a 20px right gap in both cases.
     */
    View createMenuItemView(final WebMetaInfo webMetaInfo) {
        View imageView;
        if ("ACTION_SHARE".equals(webMetaInfo.description)) {
            imageView = new ImageView(this.getContext());
            ((ImageView)imageView).setPadding(0, 0, 20, 0);
            ((ImageView)imageView).setImageResource(DrawableIds.webview_share);
            ((ImageView)imageView).setOnClickListener((View.OnClickListener)new TitleBarMoreClickListener(this));
        }
        else {
            final String url = webMetaInfo.url;
            // Items with empty url text get no view; addViewSafely skips null entries when
            // setMenuViews adds them.
            if (StringUtils.isEmpty(url)) {
                return null;
            }
            String substring = url;
            // Labels keep only their first four characters, e.g. a url of "Contact us" shows as
            // "Cont"; four or fewer stay whole.
            if (url.length() > 4) {
                substring = url.substring(0, 4);
            }
            imageView = new TextView(this.getContext());
            ((TextView)imageView).setText((CharSequence)substring);
            ((TextView)imageView).setTextColor(Color.parseColor("#c8c8c8"));
            ((TextView)imageView).setTextSize(14.0f);
            ((TextView)imageView).setPadding(0, 0, 20, 0);
            ((TextView)imageView).setOnClickListener((View.OnClickListener)new TextMenuClickListener(this, webMetaInfo));
        }
        return imageView;
    }
    
    /**
     * Returns the shared container ready for reuse: created on first use, detached from any
     * previous parent, then emptied.
     */
    private static RelativeLayout obtainMenuContainer(final Context context) {
        if (WebContainerMenu.menuContainer == null) {
            initMenuContainer(context);
        }
        try {
            // A view can have only one parent, so it is removed from the previous page's layout
            // first; adding it again while still attached would throw IllegalStateException.
            if (WebContainerMenu.menuContainer.getParent() != null) {
                if (WebContainerMenu.menuContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup)WebContainerMenu.menuContainer.getParent()).removeView((View)WebContainerMenu.menuContainer);
                }
            }
        }
        catch (Throwable t) {
            // If detaching throws, a new container is built. With a null context the field stays
            // null, the failing getParent call lands here, clearViews returns at once, and null is
            // returned.
            initMenuContainer(context);
        }
        clearViews((ViewGroup)WebContainerMenu.menuContainer);
        return WebContainerMenu.menuContainer;
    }
    
    /**
     * Empties a group, ignoring null; any failure is logged and reported rather than thrown, so
     * callers carry on.
     */
    private static void clearViews(final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        try {
            viewGroup.removeAllViews();
        }
        catch (Throwable t) {
            ExceptionUtils.logAndReport(t);
        }
    }
    
    /**
     * Adds a child, skipping a null group or view; null params mean the group's default layout
     * params, and any failure is logged and reported instead of thrown.
     */
    private static void addViewSafely(final ViewGroup viewGroup, final View view, final ViewGroup.LayoutParams layoutParams) {
        if (viewGroup == null) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            if (layoutParams == null) {
                viewGroup.addView(view);
            }
            else {
                viewGroup.addView(view, layoutParams);
            }
        }
        catch (Throwable t) {
            ExceptionUtils.logAndReport(t);
        }
    }
    
    /**
     * Inflates one popup row per item in list order, so the array length always equals the list
     * size; each row shows the item's url field as its text.
     */
    View[] createMenuViews(final List<WebMetaInfo> list) {
        final View[] array = new View[list.size()];
        int n = 0;
        for (final WebMetaInfo webMetaInfo : list) {
            final View inflate = LayoutInflater.from(this.getContext()).inflate(LayoutIds.webview_menu_item_dynamic, (ViewGroup)null);
            final RelativeLayout relativeLayout = (RelativeLayout)inflate.findViewById(ViewIds.menu_item);
            final QiyiDraweeView qiyiDraweeView = (QiyiDraweeView)inflate.findViewById(ViewIds.menu_item_icon);
            ((TextView)inflate.findViewById(ViewIds.menu_item_text)).setText((CharSequence)webMetaInfo.url);
            View.OnClickListener onClickListener;
            // Share items get the built-in share icon and send a page event when tapped.
            if ("ACTION_SHARE".equals(webMetaInfo.description)) {
                qiyiDraweeView.setImageResource(DrawableIds.webview_menu_item_share);
                onClickListener = new ShareMenuClickListener(this);
            }
            else {
                // Other items load imageUrl on tap. Their icon is first the built-in one for a
                // known label, then replaced by the image at title when title is non-empty, so
                // title wins when both apply.
                final String imageUrl = webMetaInfo.imageUrl;
                final int menuIconId = this.getMenuIconId(webMetaInfo.url);
                if (menuIconId != -1) {
                    qiyiDraweeView.setImageResource(menuIconId);
                }
                if (!StringUtils.isEmpty(webMetaInfo.title)) {
                    qiyiDraweeView.setImageURI(Uri.parse(webMetaInfo.title));
                }
                onClickListener = new MenuActionClickListener(this, imageUrl);
            }
            relativeLayout.setOnClickListener(onClickListener);
            array[n] = inflate;
            ++n;
        }
        return array;
    }
    
    /**
     * Builds the container from the application context, so the static field holds no activity; a
     * null context leaves the field as it was.
     */
    private static void initMenuContainer(final Context context) {
        if (context != null) {
            // gravity: end | center_vertical
            (WebContainerMenu.menuContainer = new RelativeLayout(context.getApplicationContext())).setLayoutParams((ViewGroup.LayoutParams)new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }
    
    private void attachMenu(final ContainerState containerState) {
        // attachView receives the shared container already detached and emptied by
        // obtainMenuContainer.
        this.attachView(containerState, obtainMenuContainer(this.getContext()), null);
    }
    
    /**
     * Needs moreButton to exist, because the last step sets its click listener; initMoreButton
     * assigns the button before calling here.
     */
    private void initPopupWindow() {
        final View inflate = LayoutInflater.from(this.getContext()).inflate(LayoutIds.phone_common_webview_menu, (ViewGroup)null);
        this.menuLayout = (LinearLayout)inflate.findViewById(ViewIds.common_webview_menu_parent);
        // -2 is WRAP_CONTENT for width and height, so the popup sizes itself to its rows.
        this.popupWindow = new PopupWindow(inflate, -2, -2);
        // Focusable and outside-touchable with a transparent ColorDrawable background, so taps
        // outside the popup close it.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable((Drawable)new ColorDrawable(0));
        this.popupWindow.setAnimationStyle(StyleIds.top_menu_anim);
        this.moreButton.setOnClickListener((View.OnClickListener)new ToggleMenuClickListener(this));
    }
    
    /**
     * Does nothing before the popup exists or while it is hidden, so listeners can call it
     * unconditionally.
     */
    final void dismissPopup() {
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        }
    }
    
    private void initMoreButton() {
        (this.moreButton = new ImageView(this.getContext())).setImageResource(DrawableIds.webview_more_operation);
        this.moreButton.setPadding(0, 0, DensityUtils.dipToPx(3.0f), 0);
        // Must follow the assignment above, since initPopupWindow sets this button's click
        // listener.
        this.initPopupWindow();
    }
    
    private void initShareButton() {
        (this.shareButton = new ImageView(this.getContext())).setImageResource(DrawableIds.webview_share_drawable);
        this.shareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.shareButton.setOnClickListener((View.OnClickListener)new WebWndClickListener(this));
        // -1 is MATCH_PARENT: the button is 35dp wide, fills the container height and keeps a 3dp
        // right margin. Only showShareButtonIfEmpty adds it to the container.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(35.0f), -1);
        layoutParams.rightMargin = DensityUtils.dipToPx(3.0f);
        this.shareButton.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
    }
    
    /**
     * Puts caller-built views in the title bar. It first passes false to the activity's
     * setFullscreen; showShareButtonIfEmpty adds the share button only while isFullscreen is true.
     * A null or empty array changes nothing else.
     */
    public void setMenuViews(final Activity activity, final View[] array) {
        if (activity instanceof QYWebContainer) {
            ((QYWebContainer)activity).setFullscreen(false);
        }
        if (array != null) {
            if (array.length > 0) {
                // One view goes directly into the shared container, replacing whatever was there.
                if (array.length == 1) {
                    clearViews((ViewGroup)WebContainerMenu.menuContainer);
                    addViewSafely((ViewGroup)WebContainerMenu.menuContainer, array[0], null);
                }
                else {
                    // Two or more: the container holds only the more button, sized like the share
                    // button, and the views fill the popup list in array order. Before onEvent the
                    // button and list are null, so each add is skipped.
                    clearViews((ViewGroup)WebContainerMenu.menuContainer);
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(35.0f), -1);
                    layoutParams.rightMargin = DensityUtils.dipToPx(3.0f);
                    addViewSafely((ViewGroup)WebContainerMenu.menuContainer, (View)this.moreButton, (ViewGroup.LayoutParams)layoutParams);
                    clearViews((ViewGroup)this.menuLayout);
                    for (int length = array.length, i = 0; i < length; ++i) {
                        final View child = array[i];
                        addViewSafely((ViewGroup)this.menuLayout, child, null);
                    }
                }
            }
        }
    }
    
    /**
     * Applies only to the popup list; a null drawable or a popup not yet built leaves the
     * background unchanged.
     */
    @Override
    public void onBackgroundChanged(final Drawable drawable) {
        if (this.menuLayout != null) {
            if (drawable == null) {
                return;
            }
            this.menuLayout.setBackgroundDrawable(drawable);
        }
    }
    
    /**
     * Order matters: the container is attached first, then the share button, then the more button
     * with its popup. Each call rebuilds the buttons and popup, replacing earlier ones.
     */
    @Override
    public void onEvent(final ContainerState containerState) {
        super.onEvent(containerState);
        this.attachMenu(containerState);
        this.initShareButton();
        this.initMoreButton();
    }
    
    /**
     * Adds the share button only when the container exists, has no children and isFullscreen is
     * true, and makes the container visible; a second call finds a child and adds nothing.
     */
    public void showShareButtonIfEmpty(final QYWebContainer qyWebContainer) {
        if (WebContainerMenu.menuContainer != null) {
            if (WebContainerMenu.menuContainer.getChildCount() == 0 && qyWebContainer.isFullscreen()) {
                WebContainerMenu.menuContainer.setVisibility(View.VISIBLE);
                addViewSafely((ViewGroup)WebContainerMenu.menuContainer, (View)this.shareButton, null);
            }
        }
    }
    
    /**
     * Only states above 88 try to show the share button: 89 does, 88 does not.
     */
    @Override
    public void onStateChanged(final QYWebContainer qyWebContainer, final int n) {
        super.onStateChanged(qyWebContainer, n);
        if (n > 88) {
            this.showShareButtonIfEmpty(qyWebContainer);
        }
    }
    
    /**
     * Keeps the container for the click listeners and registers handlers under the
     * JSBRIDGE_HIDE_MENU and JSBRIDGE_SHOW_MENU keys on the shared registry, each holding this
     * plugin.
     */
    @Override
    public void onContainerCreated(final QYWebContainer container2, final QYWebContainerConf qyWebContainerConf, final JsHandlerRegistryBase jsHandlerRegistryBase) {
        super.onContainerCreated(container2, qyWebContainerConf, jsHandlerRegistryBase);
        this.container2 = container2;
        JsHandlerRegistryBase.getInstance().registerHandler("JSBRIDGE_HIDE_MENU", new HideBarJsHandler(this));
        JsHandlerRegistryBase.getInstance().registerHandler("JSBRIDGE_SHOW_MENU", new ShowMenuJsHandler(this));
    }
    
    /**
     * On each page start, a panel with a share popup inside a QYWebContainer activity passes true
     * to setFullscreen, and the shared container is emptied unless isMenuShowing is true, so menu
     * views from the previous page do not carry over.
     */
    @Override
    public void onPageStarted(final QYWebviewCorePanel qyWebviewCorePanel, final WebView webView, final String s, final Bitmap bitmap) {
        super.onPageStarted(qyWebviewCorePanel, webView, s, bitmap);
        if (qyWebviewCorePanel.getSharePopWindow() != null && qyWebviewCorePanel.activity instanceof QYWebContainer) {
            ((QYWebContainer)qyWebviewCorePanel.activity).setFullscreen(true);
        }
        if (!this.isMenuShowing() && WebContainerMenu.menuContainer != null) {
            clearViews((ViewGroup)WebContainerMenu.menuContainer);
        }
    }

    public ImageView getMoreButton() {
        return this.moreButton;
    }

    /**
     * Returns the static container shared by all instances, which stays null until onEvent runs
     * with a non-null context.
     */
    public RelativeLayout getMenuContainer() {
        return menuContainer;
    }

    public ImageView getShareButton() {
        return this.shareButton;
    }

    public boolean isMenuShowing() {
        return this.menuShowing;
    }
}
