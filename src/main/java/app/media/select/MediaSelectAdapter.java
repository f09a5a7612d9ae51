/*
 * RecyclerView adapter for a grid of media in which the user picks up to twelve items in order.
 * Each bind loads the thumbnail with Glide, shows a video's duration, and draws the checkbox with
 * the row's 1-based pick number. It also attaches fresh per-position listeners (MediaCheckChange,
 * MediaPreviewClick, MediaItemClick), which read and change the shared selection and listener
 * fields. SelectionTracker keeps the picked positions packed in pick order, and every add or
 * removal refreshes the affected rows and reports to the SelectionListener. Hints are posted to
 * the UI thread as toasts.
 */
package app.media.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.iqiyi.cable.thread.UiThreadRunner;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.DateUtil;
import com.iqiyi.snap.utils.ViewUtil;

import app.media.scan.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every row and package-visible so that the listener classes can read and change it.
     */
    final SelectionTracker selection;
    /**
     * The notify helpers below skip this listener when it is null.
     */
    final SelectionListener listener;
    /**
     * Selection slots store positions in this list, so each slot refers to whatever item currently
     * sits at that position.
     */
    private final List<MediaItem> items;
    /**
     * When true, the preview button and checkbox are hidden and row clicks are forwarded. When
     * false, row clicks do nothing.
     */
    private final boolean selectable;

    public MediaSelectAdapter(List<MediaItem> items, boolean selectable, SelectionListener listener) {
        this.items = items;
        this.selectable = selectable;
        this.selection = new SelectionTracker();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_system_media, null);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMedia((MediaViewHolder) viewHolder, position, selectable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The boolean from select is dropped, so a call made when all twelve slots are used is
     * silently ignored.
     */
    public void selectAt(int position) {
        selection.select(position);
    }

    /**
     * Takes an index into the pick order, not an item position; for example, deselectAt(0) removes
     * whichever item was picked first.
     */
    public void deselectAt(int selectionIndex) {
        selection.removeAt(selectionIndex);
    }

    /**
     * Takes an item position. If that item is not selected, indexOf gives -1 and removeAt ignores
     * it.
     */
    public void deselectItem(int itemIndex) {
        selection.removeItem(itemIndex);
    }

    /**
     * Items come back in pick order, not in list order.
     */
    public List<MediaItem> getSelectedItems() {
        List<MediaItem> result = new ArrayList<>();
        for (int index : selection.toArray()) {
            result.add(items.get(index));
        }
        return result;
    }

    @SuppressLint("ResourceAsColor")
    private void bindSelector(CheckBox checkBox, TextView selectorText, int position, boolean hideSelector) {
        // Hidden in selectable mode, where row clicks are forwarded instead.
        checkBox.setVisibility(hideSelector ? View.GONE : View.VISIBLE);
        String text = "";
        if (selection.contains(position)) {
            checkBox.setChecked(true);
            // A selected box is drawn over a black background at 60% opacity. An unselected box
            // gets alpha 0, so it stays invisible but still receives touches.
            checkBox.setBackgroundColor(checkBox.getResources().getColor(R.color.black));
            checkBox.setAlpha(0.6f);
            // Shows the 1-based pick number; for example, a row held in slot 2 shows "3".
            text = String.valueOf(getSelectionNumber(position));
        } else {
            checkBox.setChecked(false);
            checkBox.setAlpha(0.f);
        }
        selectorText.setText(text);
        // The new listener is attached after setChecked, so the state set above does not fire it
        // for this row.
        checkBox.setOnCheckedChangeListener(new MediaCheckChange(this, position));
    }

    private void bindMedia(MediaViewHolder holder, int position, boolean selectable) {
        MediaItem item = getItem(position);
        Glide.with(holder.itemView.getContext()).load(item.getPath()).into(holder.mediaImage);
        if (selectable) holder.previewButton.setVisibility(View.GONE);
        holder.previewButton.setOnClickListener(new MediaPreviewClick(this, position));
        holder.itemView.setOnClickListener(new MediaItemClick(this, selectable, position));
        bindSelector(holder.checkBox, holder.selectorText, position, selectable);
        if (item.isVideo()) {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(DateUtil.formatDurationString(item.getDuration()));
        } else {
            holder.hintText.setVisibility(View.INVISIBLE);
        }
    }

    final MediaItem getItem(int position) {
        return items.get(position);
    }

    private int getSelectionNumber(int position) {
        // Only called for selected rows; an unselected row would get 0.
        return selection.indexOf(position) + 1;
    }

    private void notifyCountChanged(int count) {
        if (null != listener) {
            listener.onCountChanged(count);
        }
    }

    private void notifyItemSelected(MediaItem item) {
        if (null != listener) {
            listener.onItemSelected(item);
        }
    }

    private void notifySelectionRemoved(int position) {
        if (null != listener) {
            listener.onItemRemoved(position);
        }
    }

    /**
     * Posted through UiThreadRunner so the toast is created on the UI thread.
     */
    final void showHint(int messageRes) {
        UiThreadRunner.post(new SelectionHintToast(this, messageRes));
    }

    public interface SelectionListener {
        void onCountChanged(int count);

        void onItemSelected(MediaItem item);

        /**
         * selectionIndex is -1 when the item is not selected.
         */
        void onItemClicked(int position, boolean selected, int selectionIndex, int selectionCount);

        /**
         * Receives the pick index that was removed, not the item position.
         */
        void onItemRemoved(int position);
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView selectorText;
        public final TextView hintText;
        public final RoundImageView mediaImage;
        public final View mask;
        public final ImageView previewButton;

        public MediaViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.riv_media);
            checkBox = itemView.findViewById(R.id.cb_selector);
            selectorText = itemView.findViewById(R.id.tv_selector);
            hintText = itemView.findViewById(R.id.tv_hint_content);
            mask = itemView.findViewById(R.id.v_mask);
            previewButton = itemView.findViewById(R.id.selector_preview);
            checkBox.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-ExtraBold.otf"));
            hintText.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-Light.otf"));
        }
    }

    // Keeps selected item positions in selection order; -1 marks a free slot.
    class SelectionTracker {
        /**
         * Twelve slots cap the selection. Used slots are packed at the front in pick order, and
         * every slot after them holds -1.
         */
        private final int[] selectedSlots = new int[12];

        public SelectionTracker() {
            reset();
        }

        private void reset() {
            for (int i = 0; i < selectedSlots.length; i++) {
                selectedSlots[i] = -1;
            }
        }

        /**
         * Counts slots up to the first -1, which is correct only because removeAt keeps the used
         * slots packed.
         */
        public int count() {
            int i;
            for (i = 0; i < selectedSlots.length; i++) {
                if (selectedSlots[i] == -1) {
                    break;
                }
            }
            return i;
        }

        public int indexOf(int value) {
            for (int i = 0; i < selectedSlots.length; i++) {
                if (selectedSlots[i] == value) {
                    return i;
                }
            }
            return -1;
        }

        public boolean contains(int value) {
            return indexOf(value) != -1;
        }

        /**
         * A duplicate value returns true and changes nothing, and false means the selection is
         * full. For example, with three picks the value goes into slot 3, its row is refreshed to
         * show "4", and the count reported is 4.
         */
        public boolean add(int value, boolean notify) {
            if (contains(value)) {
                return true;
            }
            int count = count();
            if (count >= selectedSlots.length) {
                return false;
            }
            selectedSlots[count] = value;
            if (notify) {
                notifyItemChanged(value, -1);
                notifyItemSelected(getItem(value));
                notifyCountChanged(count + 1);
            }
            return true;
        }

        /**
         * Shifts later slots left to keep them packed and refreshes each row whose number changes.
         * For example, with [5,8,2,-1...], removeAt(0) refreshes row 5 and copies 8 into slot 0,
         * refreshes row 8 and copies 2 into slot 1, then refreshes row 2 and frees slot 2, leaving
         * [8,2,-1...].
         */
        public void removeAt(int selectionIndex) {
            int count = count();
            // An out-of-range index, including the -1 that removeItem passes for an unselected
            // item, does nothing.
            if (selectionIndex < 0 || selectionIndex >= count) {
                return;
            }
            for (int i = selectionIndex; i < count - 1; i++) {
                notifyItemChanged(selectedSlots[i], -1);
                selectedSlots[i] = selectedSlots[i + 1];
            }
            notifyItemChanged(selectedSlots[count - 1], -1);
            selectedSlots[count - 1] = -1;

            notifySelectionRemoved(selectionIndex);
            notifyCountChanged(count());
        }

        public void removeItem(int index) {
            removeAt(indexOf(index));
        }

        /**
         * Returns a new array holding only the used slots, in pick order.
         */
        public int[] toArray() {
            int count = count();
            int[] result = new int[count];
            System.arraycopy(selectedSlots, 0, result, 0, count);
            return result;
        }

        public boolean select(int itemIndex) {
            return add(itemIndex, true);
        }
    }
}
