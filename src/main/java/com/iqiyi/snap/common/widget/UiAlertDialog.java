/*
 * Alert dialog with optional header image, title and scrollable message plus one, two or three
 * buttons, assembled by the nested Builder. Builder setters store values until create() inflates
 * common_alert_dialog; once views are bound, setTitle, setMessage and setHeaderImage also update
 * them directly, which create() uses to replay the stored values. create() keeps only buttons with
 * a non-null listener, picks the single, pair or stacked layout by their count, and wires
 * per-position click listeners that read the builder's buttons list. The show, hide and dismiss
 * overrides log the call and swallow any exception.
 */
package com.iqiyi.snap.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;

public class UiAlertDialog extends Dialog {
    private final String tag = "UiAlertDialog";

    public UiAlertDialog(Context context, int themeResId){
        super(context, themeResId);

        // The context is cast to Activity, so the dialog must be built with an Activity context;
        // any other Context throws ClassCastException here.
        if (!StatusBarUtils.isStatusBarVisible((Activity) context)){
            // 全屛模式下隐藏Dialog的StatusBar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void log(String msg){
        Logger.logDebug(tag,msg);
    }

    @Override
    public void dismiss() {
        log("dismiss()");
        // Exceptions from the platform dismiss are printed and dropped, so the caller gets no
        // signal when dismissing fails.
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();

        }

    }
    @Override
    public void hide(){
        log("hide()");
        try{
            // Same pattern as dismiss: a failure is printed and not rethrown.
            super.hide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        log("show()");
        try {
            // The window is non-focusable while super.show() adds it and made focusable right
            // after, so the dialog does not take focus at the moment it appears.
            Window window = getWindow();
            // The animation style is applied on every show, before the window is displayed.
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the settings and, after create(), references into the inflated layout; the per-button
     * click listeners read buttons from here, so the list must stay as create() left it while the
     * dialog is shown.
     */
    public static class Builder {
        Context context;
        private int gravity = Gravity.CENTER;
        private String title;
        private CharSequence message;
        private String firstButtonText;
        private String secondButtonText;
        private String thirdButtonText;
        /**
         * Both default to false: background taps do nothing and the back key cannot cancel the
         * dialog unless the caller opts in.
         */
        private boolean backgroundDismissible = false;
        private boolean cancelable = false;

        /**
         * A button appears only if its listener is non-null; text alone does not make it appear.
         */
        private OnClickListener firstButtonListener;

        private OnClickListener secondButtonListener;

        private OnClickListener thirdButtonListener;

        /**
         * View fields stay null until create() binds them, and the setters check for that before
         * touching a view.
         */
        private TextView titleTV;
        TextView messageTV;
        private View contentView;
        /**
         * Buttons in first, second, third order, skipping any without a listener; the index here,
         * not which setter was used, decides the slot and listener class a button gets.
         */
        ArrayList<ButtonInfo> buttons;
        private RoundImageView headerImage;
        ImageView messageMask;
        ScrollView messageScroll;
        /**
         * At most one header source is active: each setHeaderImage overload clears the other.
         */
        private String imageUrl;
        private int imageRes;
        private final String tag = Builder.class.getSimpleName();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderImage(int resId){
            // Loads at once only if create() already bound the image view; either way the resource
            // is stored and the path cleared, so a later create() uses the resource.
            if(headerImage != null){
                PicUtil.setImageResource(context, headerImage, resId);
            }
            imageRes = resId;
            imageUrl = null;
            return this;
        }
        public Builder setHeaderImage(String path){
            // The path replaces any stored resource id; create() shows it only if
            // StringUtil.isValid accepts it.
            if(headerImage != null){
                PicUtil.setImagePath(context, headerImage, path);
            }
            imageUrl = path;
            imageRes = 0;
            return this;
        }
        public Builder setMessage(CharSequence message){
            this.message = message;
            // A non-null message is set and made visible, null hides the view with GONE; before
            // create() only the value is kept.
            if(messageTV != null && message != null){
                messageTV.setText(message);
                messageTV.setVisibility(View.VISIBLE);
            }else if(messageTV != null){
                messageTV.setVisibility(View.GONE);
            }

            return this;
        }
        public Builder setMessage(int resId){
            // Goes through the CharSequence overload so the same visibility rule applies.
            this.setMessage(context.getString(resId));
            return this;
        }


        public Builder setTitle(String string){
            title = string;
            // Unlike setMessage this never changes visibility; create() shows or hides the title
            // from whether title is null.
            if(titleTV != null)
                titleTV.setText(string);
            return this;
        }
        public Builder setTitle(int resId){
            this.setTitle(context.getString(resId));
            return this;
        }

        public Builder setFirstButton(String text, OnClickListener listener) {
            // Passing a null listener drops this button when create() builds the list.
            firstButtonText = text;
            firstButtonListener = listener;
            return this;
        }

        public Builder setFirstButton(int resId, OnClickListener listener) {
            firstButtonText = (String) context.getText(resId);
            firstButtonListener = listener;
            return this;
        }

        public Builder setSecondButton(String text, OnClickListener listener) {
            secondButtonText = text;
            secondButtonListener = listener;
            return this;
        }

        public Builder setSecondButton(int resId, OnClickListener listener) {
            secondButtonText = (String) context.getText(resId);
            secondButtonListener = listener;
            return this;
        }

        public Builder setThirdButton(String text, OnClickListener listener) {
            thirdButtonText = text;
            thirdButtonListener = listener;
            return this;
        }

        public Builder setThirdButton(int resId, OnClickListener listener) {
            thirdButtonText = (String) context.getText(resId);
            thirdButtonListener = listener;
            return this;
        }
        public Builder setBackgroundDismissible(boolean dissmissible) {
            this.backgroundDismissible = dissmissible;
            return this;
        }
        /**
         * 设置dialog是否可被返回键取消
         */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }
        public UiAlertDialog create() {
            // Builds a fresh dialog with the AlertDialog theme on every call. Setting a null click
            // listener on rl_body still marks it clickable, which is why taps inside the body stop
            // there and never reach the background dismiss handler.
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UiAlertDialog dialog = new UiAlertDialog(context, R.style.AlertDialog);

            contentView = inflater.inflate(R.layout.common_alert_dialog, null);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The gap between the two screen heights from DisplayUtils becomes the bottom margin
            // of rl_dialog; for example 2340 − 2214 gives 126 px kept free at the bottom.
            int bottomMargin = DisplayUtils.getRealScreenHeight(context) - DisplayUtils.getVisibleScreenHeight(context);
            rllp.bottomMargin = bottomMargin;
            contentView.findViewById(R.id.rl_dialog).setLayoutParams(rllp);

            //阻止 Dialog 内容区域被点击完毕向下透传，有效阻止点击事件向 Dialog 下方的 Activity 透传
            contentView.findViewById(R.id.rl_body).setOnClickListener(null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            headerImage = (RoundImageView)contentView.findViewById(R.id.iv_header);
            // 4 dp converted to pixels is passed for the first two corner arguments and 0 for the
            // last two.
            float radius = DisplayUtils.dpToPx(context, 4f);
            headerImage.setCornerRadii(radius,radius,0f,0f);
            // A valid stored path wins over a resource id, and the setter runs again now that
            // headerImage is bound so the image loads; a resource id of 0 or less counts as none,
            // and with neither the header is removed with GONE.
            if(StringUtil.isValid(imageUrl)) {
                setHeaderImage(imageUrl);
                headerImage.setVisibility(View.VISIBLE);
            }else if(imageRes > 0){
                setHeaderImage(imageRes);
                headerImage.setVisibility(View.VISIBLE);
            }else{
                headerImage.setVisibility(View.GONE);
            }

            titleTV = (TextView)contentView.findViewById(R.id.tv_title);
            // Replays the stored title into the bound view; a null title sets null text.
            setTitle(title);

            messageTV = (TextView)contentView.findViewById(R.id.tv_message);
            messageScroll = (ScrollView)contentView.findViewById(R.id.sv_message);
            messageMask = (ImageView)contentView.findViewById(R.id.iv_msgMask);
            messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            // Replays the stored message, which also decides the message view's visibility.
            setMessage(message);
            final RelativeLayout.LayoutParams messageTVParams = (RelativeLayout.LayoutParams)messageScroll.getLayoutParams();
            // LineCountHeightRunnable runs later from the message view's queue rather than inside
            // create(); the topMargin set just below changes the same params object it receives.
            messageTV.post(new LineCountHeightRunnable(this, messageTVParams));

            // The message area starts 20 dp under a title and 16 dp from the top without one.
            if(title != null) {
                titleTV.setVisibility(View.VISIBLE);
                messageTVParams.topMargin = DisplayUtils.dpToPx(context, 20f);
            }
            else {
                titleTV.setVisibility(View.GONE);
                messageTVParams.topMargin = DisplayUtils.dpToPx(context, 16f);
            }
            // Example: with only the second and third listeners set, the list holds those two at
            // indexes 0 and 1, and the two-button layout shows the second button's text on the
            // left.
            buttons = new ArrayList<>();
            if(firstButtonListener != null)
                buttons.add(new ButtonInfo(firstButtonText,firstButtonListener));
            if(secondButtonListener != null)
                buttons.add(new ButtonInfo(secondButtonText,secondButtonListener));
            if(thirdButtonListener != null)
                buttons.add(new ButtonInfo(thirdButtonText,thirdButtonListener));
            RelativeLayout rlBtn = (RelativeLayout)contentView.findViewById(R.id.rl_btn);
            RelativeLayout rlbtn2 = (RelativeLayout)contentView.findViewById(R.id.rl_2btn);
            RelativeLayout rlbtn3 = (RelativeLayout)contentView.findViewById(R.id.rl_3btn);
            // All button rows start hidden; with zero buttons no case matches and the dialog has
            // no button row.
            rlBtn.setVisibility(View.GONE);
            rlbtn2.setVisibility(View.GONE);
            rlbtn3.setVisibility(View.GONE);

            switch (buttons.size()){
                // One button: the whole rl_btn row is the tap target.
                case 1:
                    rlBtn.setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(R.id.btn)).setText(buttons.get(0).text);
                    rlBtn.setOnClickListener(new FirstButtonClickListener(this, dialog));
                    break;
                // Two buttons: taps go to the rl_leftBtn and rl_rightBtn containers, not to the
                // text views.
                case 2:
                    rlbtn2.setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(R.id.btn_left)).setText(buttons.get(0).text);
                    contentView.findViewById(R.id.rl_leftBtn).setOnClickListener(new FirstButtonClickHandler(this, dialog));
                    ((TextView) contentView.findViewById(R.id.btn_right)).setText(buttons.get(1).text);
                    contentView.findViewById(R.id.rl_rightBtn).setOnClickListener(new SecondButtonClickListener(this, dialog));
                    break;
                // Three stacked buttons: here the listeners go on the text views themselves, and
                // the center and bottom ones read indexes 1 and 2 and report BUTTON_NEUTRAL and
                // BUTTON_NEGATIVE.
                case 3:
                    rlbtn3.setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(R.id.btn_top)).setText(buttons.get(0).text);
                    ((TextView) contentView.findViewById(R.id.btn_top)).setOnClickListener(new FirstButtonClickAction(this, dialog));
                    ((TextView) contentView.findViewById(R.id.btn_center)).setText(buttons.get(1).text);
                    ((TextView) contentView.findViewById(R.id.btn_center)).setOnClickListener(new CenterButtonClickListener(this, dialog));
                    ((TextView) contentView.findViewById(R.id.btn_bottom)).setText(buttons.get(2).text);
                    ((TextView) contentView.findViewById(R.id.btn_bottom)).setOnClickListener(new BottomButtonClickListener(this, dialog));
                    break;
            }


            // Without this flag iv_bg gets no listener from this code, so background taps are
            // ignored.
            if(backgroundDismissible){
                ((ImageView)contentView.findViewById(R.id.iv_bg)).setOnClickListener(new DialogDismissClickListener(this, dialog));
            }

            // Only the false case is applied; when cancelable is true the dialog keeps Dialog's
            // default, which is cancelable.
            if(!cancelable)
                dialog.setCancelable(false);

            // Sets the same inflated view as content, replacing what addContentView added earlier.
            dialog.setContentView(contentView);

            return dialog;
        }

        /**
         * Label and listener for one kept button; text is private but Builder reads it because
         * nested classes share access.
         */
        static class ButtonInfo{
            public ButtonInfo(String text, OnClickListener listener) {
                this.text = text;
                this.listener = listener;
            }
            private String text;
            OnClickListener listener;
        }

    }

}
