/*
 * Reports a tap on a record row's delete button to the adapter's ItemSelectListener, passing the
 * row's bound position. It removes nothing itself and does nothing when no listener is set.
 */
package app.media.select;

import android.view.View;

class RecordDeleteClick implements View.OnClickListener {
    final RecordAdapter adapter;
    final int position;

    RecordDeleteClick(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(position);
        }
    }
}
