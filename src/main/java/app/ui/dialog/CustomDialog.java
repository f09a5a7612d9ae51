/*
 * Builds and shows a themed dialog from one of two inflated layouts, with a title, a message or
 * custom view, and up to three buttons. Builder collects options through chained setters, and
 * create() applies them in one pass: it picks the theme and layout, hides absent parts, wires
 * click handlers and posts a LineSpacingFixer for the message. Each button handler is a separate
 * listener class holding the builder and dialog that reads the builder's listener and autoDismiss
 * flag when clicked, so later changes to those builder fields still take effect.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.passport.base.R;
import app.passport.settings.StringUtils;

public class CustomDialog extends Dialog {
    public CustomDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    /**
     * Builder passes its gravity field, which defaults to -1, so window gravity is left to the
     * theme unless a positive value is set.
     */
    public CustomDialog(Activity activity, int themeResId, int gravity) {
        this(activity, themeResId);
        this.applyGravity(gravity);
    }

    private void applyGravity(int gravity) {
        if (gravity > 0) {
            this.getWindow().setGravity(gravity);
        }

    }

    public static class Builder {
        /**
         * Shared default for all three button colors; create() applies a button color only when it
         * differs from this value, so setting exactly this color leaves the layout's own color in
         * place.
         */
        private static final int defaultTextColor = StringUtils.parseColor("#222222");
        /**
         * -1 means no custom background for a lone positive button.
         */
        private int singleButtonBg = -1;
        private int positiveColor;
        private int negativeColor;
        private int buttonRightMargin;
        private int neutralColor;
        private int gravity;
        private float dimAmount;
        private int contentWidth;
        private View customView;
        private int iconRes;
        private View contentView;
        private Activity activity;
        private String title;
        private String message;
        private String neutralText;
        private boolean positiveBold;
        private boolean negativeBold;
        private boolean neutralBold;
        /**
         * -1 by default; a positive value switches the theme, sets the content view's top margin
         * and changes the positive button background.
         */
        private int dialogTopMargin;
        private int contentHeight;
        private int messageGravity;
        /**
         * Stored inverted so the default false keeps the dialog cancelable.
         */
        private boolean notCancelable;
        private String positiveText;
        private String negativeText;
        private boolean useGreenButton;
        private boolean compactContent;
        /**
         * Package-private, like the three click listeners below, because the button listener
         * classes read them when a button is clicked rather than when the dialog is built.
         */
        boolean autoDismiss;
        private boolean verticalLayout;
        private boolean canceledOnTouchOutside;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;

        /**
         * Defaults: no gravity, top margin or message gravity (-1), auto-dismiss on, dim 0.5, and
         * every button color the shared default.
         */
        public Builder(Activity activity) {
            this.gravity = -1;
            this.useGreenButton = false;
            this.autoDismiss = true;
            int color = defaultTextColor;
            this.positiveColor = color;
            this.negativeColor = color;
            this.neutralColor = color;
            this.positiveBold = false;
            this.negativeBold = false;
            this.neutralBold = false;
            this.dialogTopMargin = -1;
            this.canceledOnTouchOutside = false;
            this.notCancelable = false;
            this.dimAmount = 0.5F;
            this.messageGravity = -1;
            this.verticalLayout = false;
            this.activity = activity;
        }

        /**
         * Rounds dp times density to the nearest pixel by adding 0.5 and truncating; for example
         * 23 dp at density 2.75 gives 63.25, then 63.75, then 63.
         */
        private int dpToPx(Context context, float dp) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            double px = (double)(dp * metrics.density);
            Double.isNaN(px);
            return (int)(px + 0.5D);
        }

        /**
         * Acts only when the message is non-empty. Without a title the content gets 23 dp top and
         * 20 dp bottom margins and the message 18 sp text; with a title only the top margin
         * changes, to 12.4 dp.
         */
        private void applyMessageMargins(String title, TextView messageView, String message, LinearLayout contentLayout) {
            if (!TextUtils.isEmpty(message)) {
                LinearLayout.LayoutParams params;
                if (TextUtils.isEmpty(title)) {
                    params = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                    this.activity.getResources().getDisplayMetrics();
                    params.topMargin = this.dpToPx(this.activity, 23.0F);
                    params.bottomMargin = this.dpToPx(this.activity, 20.0F);
                    contentLayout.setLayoutParams(params);
                    messageView.setTextSize(18.0F);
                } else {
                    params = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                    this.activity.getResources().getDisplayMetrics();
                    params.topMargin = this.dpToPx(this.activity, 12.4F);
                    contentLayout.setLayoutParams(params);
                }

            }
        }

        public Builder setSingleButtonBg(int backgroundRes) {
            this.singleButtonBg = backgroundRes;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeText = (String)this.activity.getText(textRes);
            this.negativeListener = listener;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /** false keeps the dialog open on the back key. */
        public Builder setCancelable(boolean cancelable) {
            this.notCancelable = !cancelable;
            return this;
        }

        /**
         * The Boolean is unboxed, so it must not be null.
         */
        public Builder setCanceledOnTouchOutside(Boolean cancel) {
            this.canceledOnTouchOutside = cancel.booleanValue();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Read by the button listeners at click time; when false, clicks no longer dismiss, so
         * closing the dialog is left to the supplied listener.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Each call inflates a new content view and replaces contentView, so a builder can create
         * several dialogs but contentView refers only to the last one.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
            // Either dialogTopMargin or buttonRightMargin being positive selects
            // age_select_dialog_style; only when both are zero or less is custom_dialog_style
            // used.
            int themeRes = this.dialogTopMargin <= 0 ? R.style.custom_dialog_style : R.style.age_select_dialog_style;
            themeRes = this.buttonRightMargin > 0 ? R.style.age_select_dialog_style : themeRes;
            CustomDialog dialog = new CustomDialog(this.activity, themeRes, this.gravity);
            if (!this.verticalLayout) {
                this.contentView = inflater.inflate(R.layout.customdialog, (ViewGroup)null);
            } else {
                this.contentView = inflater.inflate(R.layout.customdialog_vertical_layout, (ViewGroup)null);
                ImageView iconView = (ImageView)this.contentView.findViewById(R.id.img);
                // The icon is handled only in the vertical layout, and shown only for a positive
                // resource id.
                if (this.iconRes > 0) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setBackgroundResource(this.iconRes);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }

            dialog.getWindow().setDimAmount(this.dimAmount);
            TextView titleView = (TextView)this.contentView.findViewById(R.id.title);
            Button positiveButton = (Button)this.contentView.findViewById(R.id.confirm_btn);
            View lineView;
            // A positive buttonRightMargin shifts the confirm button and the divider from the
            // right by the same amount.
            if (this.buttonRightMargin > 0) {
                ((LinearLayout.LayoutParams)positiveButton.getLayoutParams()).rightMargin = this.buttonRightMargin;
                lineView = this.contentView.findViewById(R.id.divider);
                ((LinearLayout.LayoutParams)lineView.getLayoutParams()).rightMargin = this.buttonRightMargin;
            }

            Button negativeButton = (Button)this.contentView.findViewById(R.id.cancel_btn);
            Button neutralButton = (Button)this.contentView.findViewById(R.id.neutral_btn);
            LinearLayout contentLayout = (LinearLayout)this.contentView.findViewById(R.id.ll_content);
            LinearLayout rootLayout = (LinearLayout)this.contentView.findViewById(R.id.layout);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setText(this.title);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setVisibility(View.GONE);
                // With no title and no fixed content height, the content takes weight 1 to fill
                // the freed space.
                if (this.contentHeight <= 0) {
                    contentParams.weight = 1.0F;
                }
            }

            // A positive contentWidth fixes both the root and content widths, uses contentHeight
            // as the content height and removes the content's vertical margins.
            if (this.contentWidth > 0) {
                FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
                rootParams.width = this.contentWidth;
                contentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                contentParams.width = this.contentWidth;
                contentParams.height = this.contentHeight;
                contentParams.bottomMargin = 0;
                contentParams.topMargin = 0;
            }

            if (this.positiveBold) {
                positiveButton.getPaint().setFakeBoldText(true);
            }

            if (this.negativeBold) {
                negativeButton.getPaint().setFakeBoldText(true);
            }

            if (this.neutralBold) {
                neutralButton.getPaint().setFakeBoldText(true);
            }

            if (this.positiveColor != defaultTextColor) {
                positiveButton.setTextColor(this.positiveColor);
            }

            if (this.negativeColor != defaultTextColor) {
                negativeButton.setTextColor(this.negativeColor);
            }

            if (this.neutralColor != defaultTextColor) {
                neutralButton.setTextColor(this.neutralColor);
            }

            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // The neutral button shows only when all three texts are set; otherwise it and
            // single_line are hidden.
            if (this.neutralText != null && this.positiveText != null && this.negativeText != null) {
                neutralButton.setText(this.neutralText);
                Object neutralClick;
                if (this.neutralListener != null) {
                    neutralClick = new NeutralClickListener(this, dialog);
                } else {
                    neutralClick = new NeutralDismissListener(this, dialog);
                }

                neutralButton.setOnClickListener((View.OnClickListener)neutralClick);
            } else {
                neutralButton.setVisibility(View.GONE);
                lineView = this.contentView.findViewById(R.id.single_line);
                lineView.setVisibility(View.GONE);
            }

            if (this.positiveText != null) {
                positiveButton.setText(this.positiveText);
                Object positiveClick;
                // Without a listener the button still gets a handler, which only dismisses when
                // autoDismiss is true.
                if (this.positiveListener != null) {
                    positiveClick = new PositiveClickListener(this, dialog);
                } else {
                    positiveClick = new PositiveDismissListener(this, dialog);
                }

                positiveButton.setOnClickListener((View.OnClickListener)positiveClick);
            } else {
                positiveButton.setVisibility(View.GONE);
                lineView = this.contentView.findViewById(R.id.second_line);
                lineView.setVisibility(View.GONE);
                // With no positive button the negative one takes the single-button background.
                negativeButton.setBackgroundResource(R.drawable.single_btn_select);
            }

            Object negativeClick;
            if (this.negativeText != null) {
                negativeButton.setText(this.negativeText);
                if (this.negativeListener != null) {
                    negativeClick = new NegativeClickListener(this, dialog);
                } else {
                    negativeClick = new NegativeDismissListener(this, dialog);
                }

                negativeButton.setOnClickListener((View.OnClickListener)negativeClick);
            } else {
                negativeButton.setVisibility(View.GONE);
                this.contentView.findViewById(R.id.second_line).setVisibility(View.GONE);
                // Reached only with no negative text: the positive button gets singleButtonBg if
                // set, otherwise a green background with text color -1 (opaque white) or
                // single_btn_select.
                if (this.singleButtonBg == -1) {
                    if (this.useGreenButton) {
                        positiveButton.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                        positiveButton.setTextColor(-1);
                    } else {
                        positiveButton.setBackgroundResource(R.drawable.single_btn_select);
                    }
                } else {
                    positiveButton.setBackgroundResource(this.singleButtonBg);
                }
            }

            TextView messageView = (TextView)this.contentView.findViewById(R.id.message);
            // With an empty message a custom view replaces the content children; with neither, the
            // content area is hidden and the title takes weight 1 with its bottom margin equal to
            // its top margin.
            if (TextUtils.isEmpty(this.message)) {
                if (this.customView != null) {
                    if (this.compactContent) {
                        contentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                        contentParams.bottomMargin = 0;
                        contentParams.topMargin = 0;
                    }

                    contentLayout.removeAllViews();
                    // A View can have only one parent and addView throws otherwise, so a reused
                    // custom view is detached first.
                    if (this.customView.getParent() instanceof ViewGroup) {
                        ((ViewGroup)this.customView.getParent()).removeView(this.customView);
                    }
                    // -1 is MATCH_PARENT in both directions.
                    contentLayout.addView(this.customView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentLayout.setVisibility(View.GONE);
                    titleParams.weight = 1.0F;
                    titleParams.bottomMargin = titleParams.topMargin;
                }
            } else {
                messageView.setText(this.message);
                if (this.messageGravity != -1) {
                    messageView.setGravity(this.messageGravity);
                }

                // Posted rather than run now because getLineCount reads 0 before layout; state 1
                // starts the shrink step, and since it runs after create returns it overrides the
                // 18 sp size applyMessageMargins may set.
                CustomDialog.Builder.LineSpacingFixer fixer = new CustomDialog.Builder.LineSpacingFixer(messageView);
                fixer.state = 1;
                messageView.post(fixer);
            }

            if (this.notCancelable) {
                dialog.setCancelable(false);
            }

            if (this.onCancelListener != null) {
                dialog.setOnCancelListener(this.onCancelListener);
            }

            if (this.onDismissListener != null) {
                dialog.setOnDismissListener(this.onDismissListener);
            }

            if (!this.verticalLayout) {
                this.applyMessageMargins(this.title, messageView, this.message, contentLayout);
            }

            // Must come before reading contentView's layout params below, which are assigned only
            // once the view has a parent; they are cast to FrameLayout.LayoutParams.
            dialog.setContentView(this.contentView);
            if (this.dialogTopMargin > 0) {
                FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
                dialogParams.topMargin = this.dialogTopMargin;
                positiveButton = (Button)this.contentView.findViewById(R.id.confirm_btn);
                // Overrides whatever background was chosen above for the positive button.
                positiveButton.setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }

            return dialog;
        }

        public CustomDialog.Builder setNeutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public CustomDialog.Builder setNegativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public CustomDialog.Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            this.positiveText = (String)this.activity.getText(textRes);
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialog.Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog.Builder setPositiveBold(boolean bold) {
            this.positiveBold = bold;
            return this;
        }

        /**
         * Calls create() then Dialog.show(), returning the dialog so the caller can dismiss it
         * later.
         */
        public CustomDialog show() {
            CustomDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        public CustomDialog.Builder setCompactContent(boolean compact) {
            this.compactContent = compact;
            return this;
        }

        public CustomDialog.Builder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public CustomDialog.Builder setTitle(int titleRes) {
            this.title = (String)this.activity.getText(titleRes);
            return this;
        }

        // Shrinks a multi-line message, then loosens its line spacing on the next layout pass.
        private static class LineSpacingFixer implements Runnable {
            TextView tv;
            /**
             * 0 means done, 1 means shrink the text next, 2 means adjust spacing next; create()
             * sets 1 before posting.
             */
            int state = 0;

            LineSpacingFixer(TextView tv) {
                this.tv = tv;
            }

            @Override
            public void run() {
                // Nothing changes for a one-line message, or while layout has not run and the
                // count is still 0, and the state then stays as it was.
                if (this.tv.getLineCount() > 1) {
                    if (this.state == 1) {
                        this.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                        this.state = 2;
                        // Reposted so the spacing step sees the line count after the size change;
                        // if the text now fits on one line, spacing stays unchanged.
                        this.tv.post(this);
                    } else if (this.state == 2) {
                        // No extra spacing, 1.2 times the normal line height; state 0 ends the
                        // cycle.
                        this.tv.setLineSpacing(0.0F, 1.2F);
                        this.state = 0;
                    }

                }
            }
        }
    }
}
