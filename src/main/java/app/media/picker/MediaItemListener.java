/*
 * Routes grid events from the adapter back to the host page and its bottom bar.
 */
package app.media.picker;

import app.media.scan.MediaItem;
import app.media.select.MediaSelectAdapter;
import c.i.p.d.recordcontrol.RecordControlView;

class MediaItemListener implements MediaSelectAdapter.SelectionListener {
    final BaseSystemMediaFragment host;

    MediaItemListener(BaseSystemMediaFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemRemoved(int pos) {
        RecordControlView recordControlView = this.host.bottomBar;
        if (recordControlView != null) {
            recordControlView.selectItem(pos);
        }
    }

    @Override
    public void onItemClicked(int pos, boolean isChecked, int selectedIndexBase, int totalSelectedCount) {
        // Single-select returns the clicked path at once, or sends it to the crop subject when
        // needCrop is set; no preview is opened.
        if (this.host.singleSelect) {
            String path = this.host.items.get(pos).getPath();
            if (this.host.needCrop) {
                this.host.pathSubject.onNext(path);
            } else {
                this.host.returnPath(path);
            }
            return;
        }
        // Stored so onActivityResult knows which item to update when the preview returns; the
        // adapter's selection index and total count fill the last two arguments of the preview
        // call.
        this.host.clickedIndex = pos;
        this.host.selectedIndexBase = selectedIndexBase;
        this.host.queryMedia(this.host.items.get(pos).getPath(), isChecked, selectedIndexBase, totalSelectedCount);
    }

    @Override
    public void onItemSelected(MediaItem item) {
        RecordControlView recordControlView = this.host.bottomBar;
        if (recordControlView != null) {
            recordControlView.setRecords(item);
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Multi-select pages expect the parent fragment to be the upload picker, whose done button
        // shows this count.
        if (!this.host.singleSelect) {
            ((MediaUploadFragment) this.host.getParentFragment()).updateConfirmButton(count);
        }
        if (this.host.bottomBar == null) {
            return;
        }
        // The bar is shown only while at least one item is selected.
        if (count > 0) {
            this.host.showBottomBar();
        } else {
            this.host.hideBottomBar();
        }
    }
}
