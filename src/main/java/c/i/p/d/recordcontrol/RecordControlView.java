/*
 * Wraps a horizontal RecyclerView strip driven by a RecordAdapter. create inflates the layout
 * without attaching it, so the caller must add getView() to its container. Items reach the adapter
 * one at a time through setRecords, the listener is handed to the adapter, and selectItem asks the
 * adapter to animate a position. show and hide only toggle visibility.
 */
package c.i.p.d.recordcontrol;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.scan.MediaItem;
import app.media.select.RecordAdapter;

import com.iqiyi.snap.R;

public class RecordControlView {

    private View rootView;
    private RecyclerView recyclerView;
    private RecordAdapter recordAdapter;

    protected RecordControlView(Context context, ViewGroup container, ItemSelectListener itemSelectListener) {
        // attachToRoot is false: the container only supplies layout params, and nothing is added
        // to it here.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_record_control, container, false);
        recyclerView = rootView.findViewById(R.id.rv_record_control);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recordAdapter = new RecordAdapter();
        recordAdapter.setListener(itemSelectListener);
        recyclerView.setAdapter(recordAdapter);
    }

    public static RecordControlView create(Context context, ViewGroup container, ItemSelectListener itemSelectListener) {
        return new RecordControlView(context, container, itemSelectListener);
    }


    public void hide() {
        // GONE rather than INVISIBLE, so the strip also gives up its layout space.
        rootView.setVisibility(View.GONE);
    }

    public void selectItem(int position) {
        recordAdapter.animateAt(position);
    }

    /**
     * Despite the plural name, each call passes a single item to the adapter's addItem.
     */
    public void setRecords(MediaItem mediaItem) {
        recordAdapter.addItem(mediaItem);
    }

    public View getView() {
        return rootView;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Handed to the adapter as its listener; it receives an item position.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
