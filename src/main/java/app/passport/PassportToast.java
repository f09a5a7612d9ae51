/*
 * Shows toasts through ReflectiveToast on the application instance. The Context argument is never
 * used, so any context, even null, gives the same result.
 */
package app.passport;

import android.content.Context;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;

public class PassportToast {

    public static void showToastResource(final Context context, final int ResId) {
        ReflectiveToast.makeToast(SnapApplication.getInstance(), ResId).show();
    }

    public static void showToast(final Context context, final String toast) {
        ReflectiveToast.makeToast(SnapApplication.getInstance(), toast).show();
    }
}
