/*
 * Adapter for a list of picked media in a record control. Items are appended with addItem and are
 * removed only through animateAt, which looks up the row's bound holder, fades it out, and lets
 * RemoveAfterAnimation drop the item when the animation ends. The busy flag blocks further adds
 * and removals until that end. Tapping a row's delete button only reports its position to the
 * ItemSelectListener; nothing is removed until animateAt is called.
 */
package app.media.select;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DateUtil;

import app.media.scan.MediaItem;
import c.i.p.d.recordcontrol.RecordControlView.ItemSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    List<MediaItem> items = new ArrayList<>();
    /**
     * Filled on each bind and keyed by position, so a key is overwritten when another holder binds
     * that position. The references are weak and do not keep holders alive.
     */
    private Map<Integer, WeakReference<RecordViewHolder>> holders = new HashMap<>();
    ItemSelectListener listener;
    /**
     * Set from animateAt until the fade ends. While it is set, addItem and animateAt return at
     * once, so an item added during a removal is dropped.
     */
    boolean busy = false;

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_control, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Lets animateAt find the row currently showing this position.
        holders.put(position, new WeakReference<>(holder));
        bindRecord(holder, position);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void animateAt(int position) {
        // Only one removal can run at a time.
        if (busy) return;
        // No row has been bound at this position yet, or its holder has been collected, so there
        // is nothing to animate.
        if(holders.get(position) == null || holders.get(position).get() == null) return;
        busy = true;
        RecordViewHolder holder = holders.get(position).get();
        animateRemoval(holder, position);
    }

    private void animateRemoval(RecordViewHolder holder, int position) {
        Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(),
                R.anim.gradually);
        holder.root.startAnimation(animation);
        animation.setAnimationListener(new RemoveAfterAnimation(this, position));
    }

    private void bindRecord(RecordViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(holder.itemView.getContext())
                .load(item.getPath())
                .into(holder.recordImage);
        if (item.isVideo()) {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(DateUtil.formatDurationString(item.getDuration()));
        } else {
            holder.hintText.setVisibility(View.INVISIBLE);
        }
        // The click captures the position at bind time. The notifyDataSetChanged after each
        // removal rebinds every row, so the captured positions are renewed.
        holder.deleteButton.setOnClickListener(new RecordDeleteClick(this, position));
    }

    public void addItem(MediaItem item) {
        if (busy) return;
        busy = true;
        items.add(item);
        // A new item always goes at the end of the list.
        notifyItemInserted(items.size() - 1);
        busy = false;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout root;
        private ImageView recordImage;
        private TextView hintText;
        private ImageView deleteButton;

        RecordViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            recordImage = itemView.findViewById(R.id.iv_record);
            hintText = itemView.findViewById(R.id.tv_record_hint_content);
            deleteButton = itemView.findViewById(R.id.iv_del_record);
        }
    }
}
