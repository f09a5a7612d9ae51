/*
 * Builds dialogs that show a title, then either a message or a custom view, and up to three
 * buttons. Callers set values on the nested builder through chained setters and then call create.
 * create picks a window style and inflates one of two layouts. It shows or hides views and wires
 * each button's click listener according to which texts were set, then returns the dialog without
 * showing it. Matches of a regex can be recoloured in the message, and a posted runnable shrinks
 * the message font and then widens its line spacing if the text wraps after layout.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shared.lib.R;

public class CustomDialog extends Dialog {
    public static class CustomDialogBuilder {
        /**
         * A button keeps the colour from the layout unless its colour field differs from this
         * value.
         */
        private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#222222");
        private View contentView;
        private Activity activity;
        private String highlightRegex;
        private String highlightColor;
        private String message;
        DialogInterface.OnClickListener positiveListener;
        private String positiveText;
        DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        DialogInterface.OnClickListener neutralListener;
        private String neutralText;
        private String title;
        private View customView;

        private boolean greenButtons = false;    //是否使用绿色按钮样式
        private boolean zeroContentMargins = false;    //是否设置content的上下边距为0
        private int customWidth;    //自定义宽度
        private int customHeight;    //自定义高度
        /**
         * Only positive values reach the window, because applyGravity ignores anything at or below
         * zero, so -1 keeps the gravity from the style.
         */
        private int gravity = -1;    //自定义显示位置， 比如上中下等
        /**
         * A positive value switches the window style and sets the content's top margin once it is
         * attached.
         */
        private int topMargin = -1;    //自定义距离顶部的距离
        private int rightMargin;    //自定义距离右边的距离

        boolean cancelable = true;

        private int messageGravity = -1; // 自定义message的gravity
        private boolean canceledOnTouchOutside = false; // 点击dialog外不取消
        private int imageResId;
        private boolean verticalLayout = false;

        /**
         * Field initialisers run in order, so all three button colours start at
         * DEFAULT_TEXT_COLOR.
         */
        private int positiveTextColor = DEFAULT_TEXT_COLOR;
        private int negativeTextColor = positiveTextColor;
        private int neutralTextColor = negativeTextColor;
        private boolean positiveBold = false;
        private boolean negativeBold = false;
        private boolean neutralBold = false;
        private boolean notCancelable = false;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Passed to the window as the dim level behind the dialog.
         */
        private float dimAmount = 0.5f;


        public CustomDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Rounds to the nearest pixel: 12.4dp at density 2.0 gives 24.8 + 0.5 = 25.3, which
         * truncates to 25.
         */
        private int dpToPx(Context context, float dp) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5);
        }

        /**
         * Nothing changes without a message. With a title
         * the content gets a 12.4dp top margin. Without one it gets 23dp top, 20dp bottom and 18sp
         * message text.
         */
        private void updateMessageLayout(String title, TextView textView, String message, LinearLayout linearLayout) {
            if (!TextUtils.isEmpty(message)) {
                LayoutParams layoutParams;
                if (!TextUtils.isEmpty(title)) {
                    layoutParams = (LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.topMargin = dpToPx(this.activity, 12.4f);
                    linearLayout.setLayoutParams(layoutParams);
                    // Returning here leaves the bottom margin and the text size as inflated.
                    return;
                }
                layoutParams = (LayoutParams) linearLayout.getLayoutParams();
                layoutParams.topMargin = dpToPx(this.activity, 23.0f);
                layoutParams.bottomMargin = dpToPx(this.activity, 20.0f);
                linearLayout.setLayoutParams(layoutParams);
                // This runs before the posted shrinker, so an untitled message that wraps still
                // drops from 18sp to 15sp.
                textView.setTextSize(18.0f);
            }
        }


        public CustomDialogBuilder setMessage(String str) {
            this.message = str;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String str, OnClickListener onClickListener) {
            this.positiveText = str;
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * The regex and colour are used only in create and only when a message is set; an invalid
         * pattern, or a bad colour string once a match exists, makes create throw.
         */
        public CustomDialogBuilder setHighlight(String regex, String color) {
            this.highlightRegex = regex;
            this.highlightColor = color;
            return this;
        }


        /**
         * Each call inflates a new view tree and overwrites contentView, so the builder keeps a
         * reference only to the views of the latest dialog.
         */
        public CustomDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            int i = R.style.custom_dialog_style;
            // A positive top margin or a positive right margin selects the alternate style; with
            // neither, the default style stays.
            if (this.topMargin > 0) {
                i = R.style.age_select_dialog_style;
            }
            i = this.rightMargin > 0 ? R.style.age_select_dialog_style : i;

            // The gravity field defaults to -1, and that value leaves the window's gravity as the
            // style defines it.
            final CustomDialog customDialog = new CustomDialog(this.activity, i, this.gravity);
            // The vertical layout has an image slot, shown only when imageResId is positive.
            if (!verticalLayout) {
                this.contentView = layoutInflater.inflate(R.layout.customdialog, null);
            } else {
                this.contentView = layoutInflater.inflate(R.layout.customdialog_vertical_layout, null);
                ImageView imageView = (ImageView) this.contentView.findViewById(R.id.img);
                if (imageResId > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(imageResId);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            customDialog.getWindow().setDimAmount(dimAmount);
            TextView titleView = (TextView) this.contentView.findViewById(R.id.title);
            Button positiveBtn = (Button) this.contentView.findViewById(R.id.confirm_btn);
            // Shifts the confirm button and the divider by the same number of pixels.
            if (rightMargin > 0) {
                ((LayoutParams) positiveBtn.getLayoutParams()).rightMargin = rightMargin;
                ((LayoutParams) this.contentView.findViewById(R.id.divider).getLayoutParams()).rightMargin = rightMargin;
            }
            Button negativeBtn = (Button) this.contentView.findViewById(R.id.cancel_btn);
            Button neutralBtn = (Button) this.contentView.findViewById(R.id.neutral_btn);
            LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_content);
            LinearLayout layout = (LinearLayout) this.contentView.findViewById(R.id.layout);
            // Title and content params are changed in place before the tree is attached, so their
            // edits take effect at the first layout.
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            LayoutParams layoutParams2 = (LayoutParams) linearLayout.getLayoutParams();
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setText(this.title);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setVisibility(View.GONE);
                // With no title and no custom height, the content gets weight 1 and takes the
                // space left by the title.
                if (customHeight <= 0) {
                    layoutParams2.weight = 1.0f;
                }
            }
            // A custom width resizes the outer frame and the content, sets the content height to
            // customHeight (0 if unset) and clears the content margins. updateMessageLayout runs
            // later and can set a top margin again when there is a message.
            if (customWidth > 0) {
                ((FrameLayout.LayoutParams) layout.getLayoutParams()).width = customWidth;
                layoutParams2 = (LayoutParams) linearLayout.getLayoutParams();
                layoutParams2.width = customWidth;
                layoutParams2.height = customHeight;
                layoutParams2.bottomMargin = 0;
                layoutParams2.topMargin = 0;
            }
            if (positiveBold) {
                positiveBtn.getPaint().setFakeBoldText(true);
            }
            if (negativeBold) {
                negativeBtn.getPaint().setFakeBoldText(true);
            }
            if (neutralBold) {
                neutralBtn.getPaint().setFakeBoldText(true);
            }
            // The green single-button branch further down sets the positive colour to white,
            // replacing any colour set here.
            if (positiveTextColor != DEFAULT_TEXT_COLOR) {
                positiveBtn.setTextColor(positiveTextColor);
            }
            if (negativeTextColor != DEFAULT_TEXT_COLOR) {
                negativeBtn.setTextColor(negativeTextColor);
            }
            if (neutralTextColor != DEFAULT_TEXT_COLOR) {
                neutralBtn.setTextColor(neutralTextColor);
            }

            customDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The neutral button and its separator appear only when all three texts are set; with
            // only positive and negative texts, a two-button row remains.
            if (this.neutralText == null || this.positiveText == null || this.negativeText == null) {
                neutralBtn.setVisibility(View.GONE);
                this.contentView.findViewById(R.id.single_line).setVisibility(View.GONE);
            } else {
                neutralBtn.setText(this.neutralText);
                // Each button uses its own listener class when a listener was set, and otherwise a
                // DismissOnClickListener.
                neutralBtn.setOnClickListener(this.neutralListener != null ? new NeutralOnClickListener(this, customDialog) : new DismissOnClickListener(this, customDialog));
            }
            if (this.positiveText != null) {
                positiveBtn.setText(this.positiveText);
                positiveBtn.setOnClickListener(this.positiveListener != null ? new PositiveOnClickListener(this, customDialog) : new DismissOnClickListener(this, customDialog));
            } else {
                // With no positive text, the negative button stands alone and gets the
                // single-button background.
                positiveBtn.setVisibility(View.GONE);
                this.contentView.findViewById(R.id.second_line).setVisibility(View.GONE);
                negativeBtn.setBackgroundResource(R.drawable.single_btn_select);
            }
            if (this.negativeText != null) {
                negativeBtn.setText(this.negativeText);
                negativeBtn.setOnClickListener(this.negativeListener != null ? new NegativeOnClickListener(this, customDialog) : new DismissOnClickListener(this, customDialog));
            } else {
                // With no negative text, the positive button stands alone; if both texts are null,
                // both buttons are hidden.
                negativeBtn.setVisibility(View.GONE);
                this.contentView.findViewById(R.id.second_line).setVisibility(View.GONE);
                if (this.greenButtons) {
                    positiveBtn.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                    positiveBtn.setTextColor(Color.WHITE);
                } else {
                    positiveBtn.setBackgroundResource(R.drawable.single_btn_select);
                }
            }

            TextView messageView = (TextView) this.contentView.findViewById(R.id.message);
            if (!TextUtils.isEmpty(this.message)) {
                messageView.setText(this.message);
                if (messageGravity != -1)
                    messageView.setGravity(messageGravity);
                // Posting delays the check until after the pending layout pass, so getLineCount
                // reflects the wrapped text.
                MessageTextShrinker shrinker = new MessageTextShrinker(messageView);
                shrinker.step = 1;
                messageView.post(shrinker);
                // When a highlight is set, the highlighted text replaces the plain text before the
                // posted shrinker runs, so the shrinker measures this text.
                if (this.highlightRegex != null) {
                    messageView.setText(highlightText(this.message, this.highlightRegex, this.highlightColor));
                }
            } else if (this.customView != null) {
                // Clears the content margins only when the custom-view path is taken and the flag
                // is set.
                if (zeroContentMargins) {
                    layoutParams2 = (LayoutParams) linearLayout.getLayoutParams();
                    layoutParams2.bottomMargin = 0;
                    layoutParams2.topMargin = 0;
                }
                // Any inflated children of the content container are removed, and the custom view
                // fills it on both axes.
                linearLayout.removeAllViews();
                linearLayout.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            } else {
                // With neither a message nor a custom view, the content is hidden and the title
                // takes its space, with its top margin copied to the bottom.
                linearLayout.setVisibility(View.GONE);
                layoutParams.weight = 1.0f;
                layoutParams.bottomMargin = layoutParams.topMargin;
            }
            if (notCancelable) {
                customDialog.setCancelable(false);
            }
            if (cancelListener != null) {
                customDialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                customDialog.setOnDismissListener(dismissListener);
            }

            // Skipped for the vertical layout, whose margins and text size stay as inflated.
            if (!verticalLayout) {
                updateMessageLayout(title, messageView, message, linearLayout);
            }
            customDialog.setContentView(this.contentView);
            // This must follow setContentView, because a view inflated with a null root gets its
            // FrameLayout params only when added. It also replaces any background chosen earlier
            // for the confirm button.
            if (topMargin > 0) {
                ((FrameLayout.LayoutParams)this.contentView.getLayoutParams()).topMargin = topMargin;
                Button positiveButton = (Button)this.contentView.findViewById(R.id.confirm_btn);
                positiveButton.setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }
            return customDialog;
        }

        public CustomDialogBuilder setTitle(String str) {
            this.title = str;
            return this;
        }

        // 多行时先缩小字号，再次检查仍为多行则增大行距
        private static class MessageTextShrinker implements Runnable {
            /**
             * Step 1 sets 15sp and reposts so the line count is measured again. Step 2 sets a 1.2
             * line-spacing multiplier and resets to 0. A single-line result at any step ends the
             * chain.
             */
            int step = 0;
            TextView textView;

            MessageTextShrinker(TextView textView) {
                this.textView = textView;
            }

            @Override
            public void run() {
                if (this.textView.getLineCount() > 1) {
                    if (this.step == 1) {
                        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        this.step = 2;
                        this.textView.post(this);
                    } else if (this.step == 2) {
                        this.textView.setLineSpacing(0.0f, 1.2f);
                        this.step = 0;
                    }
                }
            }
        }
    }

    /**
     * Each non-overlapping match gets its own span, and the colour string is parsed once per
     * match. For example, the regex \d+ over "win 3 of 10" colours "3" and "10"; text with no
     * match comes back unstyled.
     */
    private static SpannableString highlightText(String text, String regex, String color) {
        SpannableString msp = new SpannableString(text);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while(m.find()) {
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }


    public CustomDialog(Activity context, int style) {
        super(context, style);
    }

    public CustomDialog(Activity context, int style, int gravity) {
        this(context, style);
        applyGravity(gravity);
    }

    /**
     * Values at or below zero, including the builder's default of -1, keep the gravity from the
     * style.
     */
    private void applyGravity(int gravity) {
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

}
