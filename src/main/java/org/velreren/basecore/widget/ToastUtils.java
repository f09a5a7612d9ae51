/*
 * Builds and shows toasts with a custom layout, placed bottom-centre 75dp up from the edge.
 * makeText inflates the view, sets text, duration and position, and queues a gravity adjustment
 * that centres single-line text and left-aligns wrapped text. Android 7.1 (API 25) alone gets a
 * ToastCompat instance.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.baselib.utils.display.DensityUtils;

import lib.core.res.R;

public class ToastUtils {
    /**
     * Computed once, when the class loads.
     */
    private static final int TOAST_OFFSET_Y = DensityUtils.dipToPx(75f);

    public static Toast makeToast(Context context){
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            return new ToastCompat(context);
        }else{
          return new Toast(context);
        }
    }

    public static void showResource(Context context, int resId) {
        if (context != null) {
            makeText(context, context.getText(resId), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Unlike the other show methods this has no null check, so context must be non-null.
     */
    public static void showWithDuration(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void showString(Context context, String text) {
        if (context != null) {
            makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static void adjustGravity(TextView tv) {
        // Posted rather than run now: the line count is only known after the view is laid out, and
        // before that getLineCount returns 0.
        tv.post(new TitleGravityRunnable(tv));
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = makeToast(context);

        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_tips_default, null);
        TextView tv = (TextView)v.findViewById(R.id.message);
        tv.setText(text);

        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, TOAST_OFFSET_Y);
        adjustGravity(tv);

        return result;
    }

}
