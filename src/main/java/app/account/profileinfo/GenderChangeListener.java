/*
 * Records the gender picked on the gender page and enables that page's save button once any option
 * is checked.
 */
package app.account.profileinfo;

import android.widget.RadioGroup;

import app.psdk.core.R;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LiteGenderUI fragment;

    GenderChangeListener(LiteGenderUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The left option maps to "1" and every other checked id maps to "0", so the initial "-1"
        // lasts only until the first choice.
        if (i == R.id.psdk_half_info_images_left) {
            this.fragment.gender = "1";
        } else {
            this.fragment.gender = "0";
        }

        this.fragment.saveButton.setEnabled(true);
    }
}
