/*
 * Handles a user's tap on a media row's checkbox. Checks that were not pressed by the user are
 * ignored. A non-animated video is refused with a hint and unchecked again. Otherwise a check adds
 * the row to the adapter's selection, or shows a toast and reverts if the selection is full, and
 * an uncheck removes the row from the selection.
 */
package app.media.select;

import android.widget.CompoundButton;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;

import app.media.scan.MediaItem;

class MediaCheckChange implements CompoundButton.OnCheckedChangeListener {
    final MediaSelectAdapter adapter;
    final int position;

    MediaCheckChange(MediaSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked state set in code, such as by bindSelector on a recycled row, is not pressed,
        // so only real touches change the selection.
        if (!buttonView.isPressed()) return;
        MediaItem item = adapter.getItem(position);
        if (item == null) return;
        if (item.isVideo() && !item.isAnimated()) {
            this.adapter.showHint(R.string.select_media_nle_hint);
            uncheck(buttonView);
            return;
        }
        if (isChecked) {
            if (!this.adapter.selection.select(position)) {
                ReflectiveToast.makeToast(buttonView.getContext(),
                        R.string.select_media_cannot_choice_more).show();
                uncheck(buttonView);
            }
        } else {
            this.adapter.selection.removeItem(position);
        }
    }

    private void uncheck(CompoundButton buttonView) {
        // The listener is detached during the revert so that setChecked(false) does not re-enter
        // onCheckedChanged and run the removal branch.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(false);
        buttonView.setOnCheckedChangeListener(this);
    }
}
