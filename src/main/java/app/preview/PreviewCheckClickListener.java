/*
 * Toggles whether the previewed photo is chosen, keeping selectedIndex, selectedPaths and the load
 * button count in step.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.R;

class PreviewCheckClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    PreviewCheckClickListener(PhotoPreviewFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.isChecked) {
            this.fragment.isChecked = true;
            // An index of -1 jumps past the count. With maxCount 3 it becomes 4.
            if (this.fragment.selectedIndex == -1) {
                this.fragment.selectedIndex = this.fragment.maxCount + 1;
            } else {
                // After an uncheck of a passed-in index, checking again uses maxCount. Otherwise
                // the index goes up by one: 3 becomes 4.
                this.fragment.selectedIndex = (!this.fragment.wrapAround || !this.fragment.indexValid) ? this.fragment.selectedIndex + 1 : this.fragment.maxCount;
            }
            this.fragment.checkBox.setImageResource(R.drawable.ic_preview_bottom_checkbox_active);
            this.fragment.choseText.setText(R.string.previce_has_chose);
            this.fragment.selectedPaths.add(this.fragment.mediaPath);
        } else {
            this.fragment.isChecked = false;
            // Each uncheck lowers the index by one and drops the last path. That path is the one
            // the latest check appended.
            this.fragment.wrapAround = true;
            this.fragment.selectedIndex--;
            this.fragment.checkBox.setImageResource(R.drawable.ic_preview_bottom_checkbox);
            this.fragment.choseText.setText(R.string.preview_chose);
            if (this.fragment.selectedPaths.size() > 0) {
                this.fragment.selectedPaths.remove(this.fragment.selectedPaths.size() - 1);
            }
        }
        this.fragment.updateConfirmButton();
    }
}
