package com.iqiyi.snap.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A one-layout adapter over a list: each row inflates layoutId, and binder gets the row's view,
 * its item and its position. The list is read live, so changes show after a notify call.
 */
public class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private final List<T> items;
    private final Function3<View, T, Integer, Unit> binder;

    public CommonRecyclerViewAdapter(int layoutId, List<T> items, Function3<View, T, Integer, Unit> binder) {
        this.layoutId = layoutId;
        this.items = items;
        this.binder = binder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binder.invoke(holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
