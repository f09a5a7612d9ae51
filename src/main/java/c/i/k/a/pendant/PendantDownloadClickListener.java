/*
 * Tap handler for a row whose pendant file is not yet present: it starts the download once and
 * shows progress.
 */
package c.i.k.a.pendant;

import android.view.View;

class PendantDownloadClickListener implements View.OnClickListener {

    final PendantAdapter adapter;

    final PendantAdapter.PendantViewHolder holder;

    final PendantItem item;

    final int position;

    PendantDownloadClickListener(PendantAdapter adapter, PendantAdapter.PendantViewHolder holder, PendantItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 下载
        if (holder.loadingView.getVisibility() == View.VISIBLE) { // 下载中
            // A visible spinner means this row is already downloading, so repeat taps are ignored.
            return;
        }
        // Swaps the badge for the spinner; PendantDownloadCallback rebinds the row on success or
        // failure, which hides the spinner again.
        holder.bottomImage.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
        adapter.downloadPendant(adapter.getPendantPath(item.getZipUrl()), item.getZipUrl(),
                new PendantDownloadCallback(this));
    }
}
