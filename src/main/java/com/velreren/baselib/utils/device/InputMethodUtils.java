/*
 * Shows or hides the on-screen keyboard through the system InputMethodManager; each method does
 * nothing when its argument is null or the service cannot be obtained.
 */
package com.velreren.baselib.utils.device;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * InputMethod utils.
 */
public final class InputMethodUtils {

    public static void showSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // show soft input
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Context context, EditText et) {
        if (context == null || et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Hide soft input
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        } 
        // Hide soft input
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
