/*
 * Shows a list of strings, one per row, each in the label text view of a small inflated item
 * layout. setLabels replaces the whole list and redraws.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;

import java.util.ArrayList;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    /**
     * Created once and never reassigned. setLabels fills it by copying, so later changes to the
     * caller's list do not reach it.
     */
    private ArrayList<String> labels = new ArrayList<>();

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.labelText.setText(labels.get(position));
    }

    /**
     * Clears and copies, then redraws every row.
     */
    public void setLabels(ArrayList<String> labelList) {
        this.labels.clear();
        this.labels.addAll(labelList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_my_center_label, parent, false);
        return new LabelViewHolder(root);
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.my_center_label);
        }
    }
}
