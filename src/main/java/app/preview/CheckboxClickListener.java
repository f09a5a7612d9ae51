/*
 * Toggles whether the media shown in the preview panel is chosen. Each click updates the panel's
 * selection counter, checkbox icon, label and list of chosen paths, then refreshes the load
 * button.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.R;

class CheckboxClickListener implements View.OnClickListener {
    final VideoPreviewFragment panel;
    CheckboxClickListener(VideoPreviewFragment panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        if (!this.panel.isChecked) {
            // not checked -> checked
            panel.isChecked = true;
            // With no prior index the new index is one past the count, so count 3 gives 4. A panel
            // with an active selection and the check flag set takes the count itself; otherwise
            // the index moves up by one.
            if (panel.selectedIndex3 == -1) {
                panel.selectedIndex3 = panel.count + 1;
            } else if (!panel.check || !panel.hasSelection) {
                panel.selectedIndex3++;
            } else {
                panel.selectedIndex3 = panel.count;
            }
            panel.checkIcon.setImageResource(R.drawable.ic_preview_bottom_checkbox_active);
            panel.choseText.setText(R.string.previce_has_chose);
            panel.mediaPaths.add(panel.mediaPath);
        } else {
            // checked -> not checked
            panel.isChecked = false;
            // Setting check here makes a later re-check take the count branch when hasSelection is
            // true.
            panel.check = true;
            panel.selectedIndex3--;
            panel.checkIcon.setImageResource(R.drawable.ic_preview_bottom_checkbox);
            panel.choseText.setText(R.string.preview_chose);
            if (panel.mediaPaths.size() > 0) {
                // Removes the last path in the list, and an empty list is left unchanged.
                panel.mediaPaths.remove(panel.mediaPaths.size() -1);
            }
        }
        panel.refreshLoadButton();
    }
}
