/*
 * Reset button of the tuning dialog: writes a fixed set of values into ChainDebugger's statics and
 * shows them in the six fields.
 */
package com.velreren.share.core.anim;

import android.view.View;
import android.widget.EditText;

final class ResetClickListener implements View.OnClickListener {

    final EditText scaleInput;
    final EditText tensionInput;
    final EditText frictionInput;
    final EditText massInput;
    final EditText stiffnessInput;
    final EditText durationInput;

    ResetClickListener(EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6) {
        this.scaleInput = editText;
        this.tensionInput = editText2;
        this.frictionInput = editText3;
        this.massInput = editText4;
        this.stiffnessInput = editText5;
        this.durationInput = editText6;
    }

    public void onClick(View view) {
        // These values take effect at once, without pressing apply. They differ from
        // ChainDebugger's field initializers (scale 1.0 here versus 0.4 there), so reset does not
        // restore the start-up values.
        ChainDebugger.scale = 1.0d;
        ChainDebugger.tension = 55;
        ChainDebugger.friction = 6;
        ChainDebugger.mass = 85;
        ChainDebugger.stiffness = 9;
        ChainDebugger.duration = 250;
        // Refilling the fields keeps a later apply from writing the old texts back.
        scaleInput.setText(String.valueOf(ChainDebugger.scale));
        tensionInput.setText(String.valueOf(ChainDebugger.tension));
        frictionInput.setText(String.valueOf(ChainDebugger.friction));
        massInput.setText(String.valueOf(ChainDebugger.mass));
        stiffnessInput.setText(String.valueOf(ChainDebugger.stiffness));
        durationInput.setText(String.valueOf(ChainDebugger.duration));
    }
}
