/*
 * Keeps the grid in step with the bottom strip: picking an entry there deselects the adapter item
 * at that position.
 */
package app.media.picker;

import c.i.p.d.recordcontrol.RecordControlView;

class MediaBottomBarListener implements RecordControlView.ItemSelectListener {
    final BaseSystemMediaFragment host;

    MediaBottomBarListener(BaseSystemMediaFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        this.host.mediaAdapter.deselectAt(position);
    }
}
