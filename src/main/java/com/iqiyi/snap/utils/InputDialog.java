package com.iqiyi.snap.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog with one text field for the developer screens: the confirm button hands the entered text
 * to the callback; cancelling hands over nothing.
 */
public class InputDialog {

    public static AlertDialog showInputDialog(Context context, Function1<String, Unit> callback) {
        EditText input = new EditText(context);
        input.setSingleLine();
        return new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
