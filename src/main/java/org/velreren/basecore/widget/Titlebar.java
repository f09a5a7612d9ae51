/*
 * Custom title bar view: it inflates a fixed layout of logo, title, content frame, menu row and
 * divider, styles them from XML attributes, and turns menu resources into a row of clickable icon
 * or text views. A PopupMenu serves as the menu model: inflateMenu fills its Menu, adds one child
 * view per new item to menuContainer in the same order, then recomputes margins. onClick maps a
 * tapped child back to the item at the same index for the registered OnMenuItemClickListener. With
 * home-as-up on, a logo tap finishes the host Activity when the context is one.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * customize titlebar
 */
public class Titlebar extends RelativeLayout implements View.OnClickListener {

    protected RelativeLayout titleBarLayout;
    protected ImageView logoView;
    protected TextView titleView;
    protected LinearLayout menuContainer;
    protected PopupMenu popupMenu;
    /**
     * Set only when the tb_logo attribute supplies a drawable.
     */
    protected boolean hasLogo = false;
    private FrameLayout contentView;
    private View dividerView;
    /**
     * -1 means unset; inflateMenu applies it only when positive, otherwise text items stay at
     * 15dp.
     */
    private int menuItemTextSize = -1;
    protected int menuItemTextColor = Color.parseColor("#d0d0d0");
    /**
     * -1 means unset; any value from 0 up is passed to setTypeface as the style.
     */
    private int menuItemTextStyle = -1;
    /**
     * Gap between icon menu items other than the rightmost. dpToPx works here because field
     * initializers run after the RelativeLayout constructor has set the context, and before
     * initView, so the menuSpace attribute can overwrite it.
     */
    private int menuSpace = dpToPx(6);

    /**
     * Receives the MenuItem matching a tapped menu view; while null, taps are ignored.
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener;

    public Titlebar(Context context) {
        super(context);
        initView(context, null);
    }


    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Every constructor ends here. Without attributes, as with the one-argument constructor, no
     * styling is applied and setHomeAsUp is not called, so the logo starts with no back-click
     * listener.
     */
    protected void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById lookups below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.phone_title_bar, this, true);
        titleBarLayout = (RelativeLayout) findViewById(R.id.phone_title_bar);
        logoView = (ImageView) findViewById(R.id.phone_title_logo);
        titleView = (TextView) findViewById(R.id.phone_title_text);
        contentView = (FrameLayout) findViewById(R.id.phone_title_content_view);
        menuContainer = (LinearLayout) findViewById(R.id.phone_title_menu_container);
        dividerView = findViewById(R.id.phone_title_divider);
        // Created before attributes are read because the tb_menu attribute inflates into this
        // PopupMenu's Menu.
        popupMenu = new PopupMenu(context, menuContainer);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);
            if (typedArray.hasValue(R.styleable.Titlebar_tb_logo)) {
                hasLogo = true;
                Drawable logoDrawable = typedArray.getDrawable(R.styleable.Titlebar_tb_logo);
                logoView.setImageDrawable(logoDrawable);
            }

            // Home-as-up defaults to on when the attribute is absent, so a logo tap finishes the
            // Activity unless the XML sets it false.
            boolean homeAsUp = true;
            if (typedArray.hasValue(R.styleable.Titlebar_homeAsUp)) {
                homeAsUp = typedArray.getBoolean(R.styleable.Titlebar_homeAsUp, true);
            }
            setHomeAsUp(homeAsUp);
            boolean showTitle = true;
            if (typedArray.hasValue(R.styleable.Titlebar_showTitle)) {
                showTitle = typedArray.getBoolean(R.styleable.Titlebar_showTitle, true);
            }
            titleView.setVisibility(showTitle ? VISIBLE : GONE);
            if (typedArray.hasValue(R.styleable.Titlebar_tb_title)) {
                CharSequence title = typedArray.getText(R.styleable.Titlebar_tb_title);
                titleView.setText(title);
            }
            if (typedArray.hasValue(R.styleable.Titlebar_titleTextColor)) {
                int titleColor = typedArray.getColor(R.styleable.Titlebar_titleTextColor, Color.parseColor("#ffffff"));
                titleView.setTextColor(titleColor);
            }
            if (typedArray.hasValue(R.styleable.Titlebar_titleTextSize)) {
                int titleTextSize = typedArray.getDimensionPixelSize(R.styleable.Titlebar_titleTextSize, dpToPx(18));
                // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size
                // from being scaled a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }

            if (typedArray.hasValue(R.styleable.Titlebar_dividerColor)) {
                int dividerColor = typedArray.getColor(R.styleable.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                dividerView.setBackgroundDrawable(new ColorDrawable(dividerColor));
            }
            // Menu text size, colour, style and spacing are read before tb_menu is inflated,
            // because inflateMenu bakes them into each view as it creates it; values read after
            // inflation would not reach items already built.
            if (typedArray.hasValue(R.styleable.Titlebar_menuItemTextSize)) {
                menuItemTextSize = typedArray.getDimensionPixelSize(R.styleable.Titlebar_menuItemTextSize, -1);
            }

            if (typedArray.hasValue(R.styleable.Titlebar_menuItemTextColor)) {
                menuItemTextColor = typedArray.getColor(R.styleable.Titlebar_menuItemTextColor, Color.parseColor("#d0d0d0"));
            }
            if (typedArray.hasValue(R.styleable.Titlebar_menuItemTextStyle)) {
                menuItemTextStyle = typedArray.getInt(R.styleable.Titlebar_menuItemTextStyle, -1);
            }
            if (typedArray.hasValue(R.styleable.Titlebar_menuSpace)) {
                menuSpace = typedArray.getDimensionPixelSize(R.styleable.Titlebar_menuSpace, dpToPx(6));
            }
            if (typedArray.hasValue(R.styleable.Titlebar_tb_menu)) {
                int menuRes = typedArray.getResourceId(R.styleable.Titlebar_tb_menu, 0);
                inflateMenu(menuRes);
            }

            // The TypedArray must be recycled after use, so every read above has to come before
            // this.
            typedArray.recycle();
        }

    }

    /**
     * Walks menu children from right to left, skipping hidden ones, so the rightmost visible item
     * gets the edge margin: 12dp for text, 6dp for icons. Further visible items get 12dp if text
     * or menuSpace if icons. Only inflateMenu calls this, so visibility changes made afterwards
     * keep the old margins.
     */
    private void updateMenuMargins() {
        int menuCount = menuContainer.getChildCount();
        boolean first = true;
        for (int i = menuCount - 1; i >= 0; i--) {
            View menu = menuContainer.getChildAt(i);
            if (menu.getVisibility() != VISIBLE) {
                continue;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
            if (first) {
                layoutParams.rightMargin = (menu instanceof TextView ? dpToPx(12) : dpToPx(6));
                first = false;
            } else {
                layoutParams.rightMargin = (menu instanceof TextView ? dpToPx(12) : menuSpace);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.75 is 16.5, plus 0.5 gives 17.0, truncated to
     * 17.
     */
    private int dpToPx(int dpValue) {
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }


    /**
     * Finishes only when the view's context is itself an Activity; any other context, including a
     * wrapper around one, makes this do nothing.
     */
    final void finishHostActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Inflates a menu resource into the PopupMenu's Menu and appends a view for each new item;
     * repeated calls keep appending.
     */
    @SuppressLint("WrongConstant")
    public void inflateMenu(int toolbarMenu) {
        Menu menu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // Items from earlier calls stay in the Menu; starting at the old size builds views only
        // for the newly added items, keeping each child index equal to its menu item index.
        int firstNewIndex = menu.size();
        menuInflater.inflate(toolbarMenu, menu);
        for (int i = firstNewIndex; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            View menuView;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            // Items with an icon become 32dp square ImageViews with 6dp side margins; items
            // without one become TextViews showing the title.
            if (menuItem.getIcon() != null) {
                ImageView iconMenu = new ImageView(getContext());
                menuView = iconMenu;
                iconMenu.setImageDrawable(menuItem.getIcon());
                iconMenu.setBackgroundResource(R.drawable.title_bar_back_bg_dark);
                iconMenu.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.width = layoutParams.height = dpToPx(32);
                layoutParams.rightMargin = dpToPx(6);
                layoutParams.leftMargin = dpToPx(6);
                menuView.setTag(i);
            } else {
                TextView textMenu = new TextView(getContext());
                textMenu.setText(menuItem.getTitle());
                textMenu.setTextColor(menuItemTextColor);
                menuView = textMenu;
                // 15dp is the default; a positive menuItemTextSize replaces it, given in pixels.
                textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                if (menuItemTextSize > 0) {
                    textMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemTextSize);
                }
                if (menuItemTextStyle >= 0) {
                    textMenu.setTypeface(textMenu.getTypeface(), menuItemTextStyle);
                }
                layoutParams.rightMargin = dpToPx(12);
            }
            // The view takes the item's id, and this bar handles its clicks.
            menuView.setId(menuItem.getItemId());
            menuView.setOnClickListener(this);
            // Weight 1 on every item shares any leftover width in menuContainer equally among
            // them.
            layoutParams.weight = 1;
            menuContainer.addView(menuView, layoutParams);
            // Visibility is copied once from the item at inflation; later changes to the MenuItem
            // are not mirrored.
            menuView.setVisibility(menuItem.isVisible() ? VISIBLE : GONE);
        }
        // Margins are recomputed over all children, old and new, since the rightmost visible item
        // may have changed.
        updateMenuMargins();
    }

    /**
     * Children added or removed through this container shift the index match that onClick relies
     * on.
     */
    public LinearLayout getmMenuContainer() {

        return menuContainer;
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped view's position and passes the menu item at the same position, which
        // lines up because inflateMenu adds one child per item in menu order. The listener's
        // boolean result is ignored.
        int childCount = menuContainer.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            if (menuContainer.getChildAt(childIndex) == v) {
                Menu menu = popupMenu.getMenu();
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(menu.getItem(childIndex));
                }
                break;
            }
        }
    }

    /**
     * Hides the logo and shows the content frame; each call adds another child, so repeated calls
     * stack views rather than replacing them.
     */
    public void setContentView(View view) {
        if (logoView != null) {
            logoView.setVisibility(GONE);
        }
        contentView.setVisibility(VISIBLE);
        contentView.addView(view);
    }

    /**
     * Passing false does nothing, leaving any listener already on the logo in place.
     */
    public void setHomeAsUp(boolean homeAsUp) {
        if (homeAsUp) {
            if (logoView != null) {
                logoView.setOnClickListener(new TitlebarBackClickListener(this));
            }
        }
    }

    public void setLogo(Drawable logo) {
        if (logoView != null) {
            logoView.setImageDrawable(logo);
        }
    }

    public void setLogoVisibility(boolean visible) {
        if (logoView != null) {
            logoView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The logo holds one click listener, so this replaces whatever was there, including the
     * home-as-up back behaviour.
     */
    public void setOnLogoClickListener(OnClickListener listener) {
        if (logoView != null) {
            logoView.setOnClickListener(listener);
        }
    }

    /** Hears a tap on the logo (the back arrow). */
    public interface OnLogoClickListener {
        void onLogoClick();
    }

    /**
     * Adapts the single-method interface to a View listener and calls it on each logo tap; the
     * same replacement rule applies.
     */
    public void setOnLogoClickListener(final OnLogoClickListener listener) {
        setOnLogoClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLogoClick();
            }
        });
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTitlebarBackground(int color) {
        setBackgroundColor(color);
    }
}
