/*
 * Apply button of the spring-tuning dialog: parses the six text fields into ChainDebugger's static
 * tuning values, then shows a toast and closes the dialog.
 */
package com.velreren.share.core.anim;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.velreren.share.toast.ToastUtils;

final class ApplyClickListener implements View.OnClickListener {

    final EditText scaleInput;
    final EditText tensionInput;
    final EditText frictionInput;
    final EditText massInput;
    final EditText stiffnessInput;
    final EditText durationInput;
    final Dialog dialog;

    ApplyClickListener(EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, Dialog dialog) {
        this.scaleInput = editText;
        this.tensionInput = editText2;
        this.frictionInput = editText3;
        this.massInput = editText4;
        this.stiffnessInput = editText5;
        this.durationInput = editText6;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Fields are parsed and assigned one at a time, in order. If, say, the friction text is
        // not an integer, scale and tension already hold their new values while the rest keep
        // their old ones; the catch then shows a different toast and leaves the dialog open.
        try {
            ChainDebugger.scale = Double.parseDouble(scaleInput.getText().toString());
            ChainDebugger.tension = Integer.parseInt(tensionInput.getText().toString());
            ChainDebugger.friction = Integer.parseInt(frictionInput.getText().toString());
            ChainDebugger.mass = Integer.parseInt(massInput.getText().toString());
            ChainDebugger.stiffness = Integer.parseInt(stiffnessInput.getText().toString());
            ChainDebugger.duration = Long.parseLong(durationInput.getText().toString());
            ToastUtils.showToast("设置成功");
            dialog.dismiss();
        } catch (Throwable th) {
            ToastUtils.showToast("输入有误");
        }
    }
}
