/*
 * Lists residence strings in a RecyclerView and highlights one row. The highlighted row is drawn
 * in black and all others in the colorAlpha40 color. setResidences copies the list in and runs
 * updateSelection to preselect the stored residence. Tapping a row moves the highlight, rebinds
 * the old and new rows, and passes the tapped index to the OnResidenceSelectListener.
 * currentPosition is the shared state: bind reads it, and both the preselection and the click
 * handler write it.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.usercenter.view.ResidenceSelectView;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceAdapter extends RecyclerView.Adapter<ResidenceAdapter.ResidenceViewHolder> {
    private List<String> residences = new ArrayList<>();
    private ResidenceSelectView pickerView;
    private OnResidenceSelectListener selectListener;
    /**
     * Index that was highlighted before the latest tap; it stays -1 until the first tap.
     */
    private int selectedPosition = -1;
    /**
     * Index of the highlighted row; it stays 0 when no entry matches the stored residence.
     */
    private int currentPosition = 0;
    private String selectedResidence;
    /**
     * Cleared once the first non-empty list has been searched, so later setResidences calls keep
     * whatever the user picked.
     */
    private boolean firstLoad = true;

    public ResidenceAdapter(ResidenceSelectView pickerView, String selectedResidence, OnResidenceSelectListener selectListener) {
        this.pickerView = pickerView;
        this.selectListener = selectListener;
        this.selectedResidence = selectedResidence;
        updateSelection();
    }

    // Preselects the stored residence once, when the first non-empty list arrives
    private void updateSelection() {
        // With no stored residence, the highlight goes back to row 0 on each call, both from the
        // constructor and from every setResidences.
        if (StringUtil.isEmpty(selectedResidence)) {
            currentPosition = 0;
        } else if (!residences.isEmpty() && firstLoad) {
            firstLoad = false;
            for (int i = 0; i < residences.size(); i++) {
                // The first exact text match wins. For example, stored "B" in ["A","B","B"]
                // highlights index 1. With no match, the index keeps its previous value.
                if (residences.get(i).contentEquals(selectedResidence)) {
                    currentPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public ResidenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_residence_select, parent, false);
        return new ResidenceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResidenceViewHolder holder, int position) {
        holder.bind(residences.get(position), position);
    }

    public void setResidences(List<String> residences) {
        // Entries are copied into the adapter's own list rather than keeping the caller's list
        // object.
        this.residences.clear();
        this.residences.addAll(residences);
        // The selection is worked out before notifyDataSetChanged, so the rebind already colors
        // the preselected row.
        updateSelection();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return residences.size();
    }

    public class ResidenceViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        /**
         * Row index saved by bind and read by the click handler, so a recycled holder reports the
         * row it currently shows.
         */
        private int position;

        public ResidenceViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_resident_select_content);
            contentText.setOnClickListener(v -> {
                // Example: with the highlight on 2, a tap on 5 sets selectedPosition to 2 and
                // currentPosition to 5. Both rows then rebind, so 5 turns black and 2 fades.
                selectedPosition = currentPosition;
                currentPosition = position;
                // The -1 payload only marks a partial change. Because only the two-argument
                // onBindViewHolder is overridden, RecyclerView still does a full bind.
                notifyItemChanged(currentPosition, -1);
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition, -1);
                }
                if (selectListener != null) {
                    selectListener.onSelected(position);
                }
            });
        }

        public void bind(String content, int position) {
            this.position = position;
            this.contentText.setText(content);
            // Color is reapplied on every bind because recycled holders keep the color of the row
            // they showed before.
            if (position == currentPosition) {
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.black));
            } else {
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.colorAlpha40));
            }
        }
    }

    public interface OnResidenceSelectListener {
        void onSelected(int position);
    }
}
