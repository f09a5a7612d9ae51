/*
 * Shows a custom toast through an inner platform Toast, not through the superclass. The text is
 * stored by the factories or setText and applied only when show() runs. On its first run, show()
 * inflates the common_toast layout, sets gravity and installs it as the inner toast's view. On
 * each run, show() then sets the text, reflects into the inner toast's TN object to swap in the
 * UiToast window animation and the content view, and displays the inner toast. cancel() also goes
 * only to the inner toast.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射修改 Toast 参数
 */

public class ReflectiveToast extends Toast {
    /**
     * Created in the constructor; show() and cancel() both act on this instance, so the superclass
     * Toast is never displayed.
     */
    private Toast toast;
    /**
     * Read from the inner toast's private mTN field on each injectCustomView call; it stays null
     * until the first show().
     */
    private Object toastTn;
    private Method showMethod;
    private Method hideMethod;

    private static final long LONG = 2000L;
    private long durationMs = LONG;

    private WeakReference<Context> contextRef;

    private final String tag = ReflectiveToast.class.getSimpleName();
    private TextView textView;
    private View contentView;
    private String text;
    /**
     * Read only when contentView is first inflated, so calling setTopGravity after the first
     * show() has no effect.
     */
    private boolean topGravity = true;

    private Runnable dismissTask = new CancelRunnable(this);

    public ReflectiveToast(Context context) {
        super(context);

        // With a null context, contextRef and the inner toast stay null, getContext() returns null
        // and show() returns early.
        if(context == null)return;

        contextRef = new WeakReference<>(context);

        if (toast == null) {
            toast = Toast.makeText(contextRef.get(), "", Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns null for a null context; the resource string is resolved right away into text.
     */
    public static ReflectiveToast makeToast(Context context, int resId) {
        if (context == null)return null;

        ReflectiveToast toast = new ReflectiveToast(context);
        toast.text = context.getResources().getString(resId);
        return toast;
    }

    public static ReflectiveToast makeToast(Context context, String text) {
        if (context == null)return null;

        ReflectiveToast toast = new ReflectiveToast(context);
        toast.text = text;
        return toast;
    }

    /**
     * Any reflection failure is caught and printed, and show() still proceeds with the toast's
     * default window params and view.
     */
    private void injectCustomView() {
        try {
            Field mTNField = toast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            toastTn = mTNField.get(toast);

            //toast.show()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {//Android N
                // From API 25 the TN show method takes an IBinder window token, so the lookup
                // signature depends on the platform level.
                showMethod = toastTn.getClass().getDeclaredMethod("show", new Class[]{IBinder.class});
            } else {
                showMethod = toastTn.getClass().getDeclaredMethod("show");
            }

            //toast.hide()
            hideMethod = toastTn.getClass().getMethod("hide");

            Logger.logDebug(tag, "show = " + showMethod);
            Logger.logDebug(tag, "hide = " + hideMethod);

            //注入自定义 animation
            Field mParams = toastTn.getClass().getDeclaredField("mParams");
            mParams.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams.get(toastTn);
            // Editing the params object in place changes the window animation the inner toast will
            // use when it is shown.
            params.windowAnimations = R.style.UiToast;

            //注入 contentView
            Field mNextView = toastTn.getClass().getDeclaredField("mNextView");
            mNextView.setAccessible(true);
            // Must run after toast.setView, so that getView() returns the inflated contentView
            // rather than the default view.
            mNextView.set(toastTn, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Null when no context was given or the weakly held context has been collected.
     */
    public Context getContext(){
        if(contextRef!=null&&contextRef.get()!=null){
            return contextRef.get();
        }
        return null;
    }

    public void setTopGravity(boolean topGravity) {
        this.topGravity = topGravity;
    }

    @Override
    public void cancel() {
        Logger.logDebug(tag,"cancel()");
        toast.cancel();
    }

    @Override
    public void setText(int resId) {
        // Ignored when no context is available.
        if(getContext()!=null)
        setText(getContext().getText(resId));
    }

    @Override
    public void setText(CharSequence s) {
        Logger.logDebug(tag,"setText:text = "+s);
        // A null value is stored as the empty string; it only reaches the screen on the next
        // show().
        text =  (s == null ? "" : s).toString();
    }

    @Override
    public void show() {
        Logger.logDebug(tag,"show()");

        if(getContext()==null)return;

        // The layout is inflated only once, and gravity is chosen once. With topGravity false, the
        // toast sits at the bottom with a 110dp offset.
        if (contentView==null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_toast, null);
            if (topGravity) {
                toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DisplayUtils.dp2px(getContext(), 110));
            }
            toast.setView(contentView);
        }

        textView = (TextView) contentView.findViewById(R.id.tv_toast);
        // The text is set again on every show, so a setText between shows takes effect.
        textView.setText(text);
        injectCustomView();
        // Exceptions thrown while showing are caught and printed, not passed to the caller.
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
