/*
 * Builds a horizontal row of logo, text and close icon in code and wraps it in a PopupWindow sized
 * to its content. The setters change the pieces of that row. showAt either places the popup in the
 * anchor's window or moves it if it is already showing, so the same call serves the first show and
 * later moves after drags or position broadcasts.
 */
package org.velreren.context.back;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.basecore.image.ImageLoader;

/**
 * 返回第三方应用的浮框：logo、文案和关闭按钮，贴在页面左侧。
 * Shown on the root view it was made for, at (offsetX, offsetY) from the top left.
 */
class BackPopupView extends PopupWindow {
    private final View anchorView;
    private final LinearLayout container;
    private final ImageView logoView;
    private final TextView contentView;
    private final ImageView closeView;

    BackPopupView(View anchorView) {
        super(anchorView.getContext());
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        // The logo and close icons share this square size.
        int size = dp(context, 24);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(dp(context, 8), dp(context, 4), dp(context, 8), dp(context, 4));
        container.setBackgroundColor(0xCC000000);
        logoView = new ImageView(context);
        container.addView(logoView, new LinearLayout.LayoutParams(size, size));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setPadding(dp(context, 4), 0, dp(context, 4), 0);
        container.addView(contentView);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        container.addView(closeView, new LinearLayout.LayoutParams(size, size));
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so the container's own background is what shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off, the popup may sit partly off screen, as when a drag gives a negative
        // x.
        setClippingEnabled(false);
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 24dp at density 2.75 is 66.0, plus 0.5 gives 66.5, which
        // truncates to 66.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    Context getContext() {
        return anchorView.getContext();
    }

    View getAnchorView() {
        return anchorView;
    }

    void setContentText(String text) {
        contentView.setText(text);
    }

    /** Loads the logo from a url through the app's image loader. */
    void setLogo(String url) {
        logoView.setVisibility(View.VISIBLE);
        // The url travels in the view's tag, since displayImage is given only the view.
        logoView.setTag(url);
        ImageLoader.displayImage(logoView);
    }

    void setLogoDrawable(Drawable drawable) {
        logoView.setImageDrawable(drawable);
        // A null drawable hides the logo entirely (GONE takes no space), so the text moves to the
        // left edge.
        logoView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    /** A null drawable keeps the default dark background. */
    void setContentBackground(Drawable drawable) {
        if (drawable != null) {
            container.setBackground(drawable);
        }
    }

    void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    void setBackClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    /** Shows the popup on its root view, or moves it there when it is already showing. */
    void showAt(int x, int y) {
        if (isShowing()) {
            // -1 for width and height keeps the current size and changes only the position.
            update(x, y, -1, -1);
        } else {
            // LEFT | TOP makes x and y offsets from the top left of the anchor's window.
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, x, y);
        }
    }
}
