/*
 * Builds toasts that use the custom tips layout and sit centered near the bottom of the screen.
 * createToast returns a CompatToast on API 25 and a plain Toast otherwise. createToastWithText
 * inflates the layout, sets the text, duration and position, and returns the toast without showing
 * it. The showToast overloads accept a resource id or a string, use the short duration, and do
 * nothing for a null context.
 */
package auth.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.passport.settings.StringUtils;
import sdk.passport.core.res.R;

public class ToastUtils {

    /**
     * Computed once when the class loads, from 75 dp converted to pixels.
     */
    private final static int yOffset = StringUtils.dpToPx(75.0F);

    /**
     * 创建适用于7.1.1的吐司
     *
     * @param context 上下文
     */
    public static Toast createToast(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return new CompatToast(context);
        } else {
            return new Toast(context);
        }
    }

    /**
     * 创建带文本的吐司
     *
     * @param context  上下文
     * @param text     文本
     * @param duration 显示时长
     */
    public static Toast createToastWithText(Context context, CharSequence text, int duration) {
        Toast toast = createToast(context);
        // Inflated with no parent; the layout must contain a view with id message.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        // With BOTTOM gravity the y offset counts up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        return toast;
    }

    public static void showToast(Context context, int id) {
        if (context != null) {
            Toast toast = createToastWithText(context, context.getText(id), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast toast = createToastWithText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
