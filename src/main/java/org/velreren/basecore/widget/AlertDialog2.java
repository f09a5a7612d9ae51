package org.velreren.basecore.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog built by AlertBuilder: an optional title, a message or a custom content view, and up
 * to three buttons (negative, neutral, positive from left to right). A button runs its listener
 * first and then dismisses the dialog while autoDismiss is on; a button without listener only
 * dismisses.
 */
public class AlertDialog2 extends Dialog {

    public AlertDialog2(Context context) {
        super(context);
    }

    public static class AlertBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private boolean cancelable = true;
        boolean autoDismiss = true;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public AlertBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public AlertBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public AlertDialog2 create() {
            AlertDialog2 dialog = new AlertDialog2(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (contentView != null) {
                root.addView(contentView);
            } else if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(15);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                buttons.addView(button(negativeText, negativeListener != null
                        ? new NegativeButtonListener(this, dialog) : new DismissOnClickListener(this, dialog)));
            }
            if (neutralText != null) {
                buttons.addView(button(neutralText, neutralListener != null
                        ? new NeutralButtonListener(this, dialog) : new NeutralButtonDismissListener(this, dialog)));
            }
            if (positiveText != null) {
                buttons.addView(button(positiveText, positiveListener != null
                        ? new PositiveButtonListener(this, dialog) : new PositiveButtonDismissListener(this, dialog)));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        public AlertDialog2 show() {
            AlertDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        private TextView button(CharSequence text, View.OnClickListener listener) {
            TextView button = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            button.setText(text);
            button.setTextSize(16);
            button.setTextColor(0xFF0BBE06);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(listener);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }
    }
}
