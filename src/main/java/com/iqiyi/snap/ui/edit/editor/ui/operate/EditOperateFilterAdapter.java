/*
 * Lists filters as tiles in a RecyclerView and tracks one selected position. A tap on an
 * unselected tile applies that filter to the edit project with this-clip scope and reports it
 * through ShowMenuListener. It then repaints the old and new tiles. A tap on the selected tile
 * asks the listener to open the menu instead. setIndex lets the owner move the highlight from
 * outside, using a title-to-position cache so that repeated lookups skip the scan.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import c.i.p.d.b.model.ResourceInfo;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EditOperateFilterAdapter extends RecyclerView.Adapter<EditOperateFilterAdapter.FilterHolder> {

    private Context context;
    private ArrayList<ResourceInfo> list;
    private VideoEditProject manager;
    private ShowMenuListener listener;
    /**
     * -1 means nothing is selected; every bind compares its position against this value.
     */
    private int selectIndex = -1;
    /**
     * Maps titles to positions, filled on taps and on successful scans in setIndex. When two items
     * share a title, the stored position is whichever was written last.
     */
    private HashMap<String, Integer> imageName2Index = new HashMap<>();

    public EditOperateFilterAdapter(Context context, ArrayList<ResourceInfo> items, VideoEditProject editManager, ShowMenuListener listener) {
        this.context = context;
        this.list = items;
        this.manager = editManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        // The item's format field is the label, and its size field is the image source handed to
        // Glide.
        holder.tv_filter_name.setText(list.get(position).format);
        Glide.with(holder.itemView.getContext())
                .load(list.get(position).size)
                .into(holder.iv_filter_image);

        selectView(holder, position);

        holder.cl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this listener was bound, and it is compared to
                // selectIndex at tap time.
                if (selectIndex == position) {
                    if (listener != null)
                        listener.showMenu();
                } else {
                    ResourceInfo filter = list.get(position);
                    imageName2Index.put(filter.title, position);
                    manager.setFilter(filter, false);
                    listener.setFilter(filter);
                    // Only the two affected positions are rebound. With no prior selection,
                    // oldIndex is -1.
                    int oldIndex = selectIndex;
                    selectIndex = position;
                    notifyItemChanged(oldIndex);
                    notifyItemChanged(selectIndex);
                }
            }
        });
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operate_filter, parent, false);
        return new FilterHolder(view);
    }

    /**
     * 选中与给定滤镜对应的项，为 null 时取消选中。
     */
    public void setIndex(ResourceInfo resourceInfo) {
        // Finds the item by title: from the cache first, otherwise by a linear scan that also
        // fills the cache. Example: with tile 2 selected and the title found at index 5, positions
        // 2 and 5 are rebound. If no title matches, selectIndex keeps its value and that tile is
        // rebound twice. A null argument clears the selection and rebinds the tile that was
        // selected before.
        int changeIndex;
        if (resourceInfo == null) {
            changeIndex = selectIndex;
            selectIndex = -1;
        } else {
            int old = selectIndex;
            if (!imageName2Index.containsKey(resourceInfo.title)) {
                for (int i = 0; i < list.size(); i++) {
                    ResourceInfo filter = list.get(i);
                    if (resourceInfo.title.equals(filter.title)) {
                        selectIndex = i;
                        imageName2Index.put(filter.title, i);
                        break;
                    }
                }
            } else {
                selectIndex = imageName2Index.get(resourceInfo.title);
            }

            notifyItemChanged(old);
            changeIndex = selectIndex;
        }
        notifyItemChanged(changeIndex);
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout cl_root;
        private RoundImageView iv_filter_image;
        private FrameLayout fl_filter_image_mask;
        private TextView tv_filter_name;

        FilterHolder(View itemView) {
            super(itemView);
            // 4f / 4f evaluates to 1, so each image corner is rounded by 1 dp converted to pixels.
            int radius = ViewUtil.dpToPx(context, 4f / 4f);

            cl_root = itemView.findViewById(R.id.cl_root);
            fl_filter_image_mask = itemView.findViewById(R.id.fl_filter_image_mask);
            iv_filter_image = itemView.findViewById(R.id.iv_filter_image);
            iv_filter_image.setCornerRadii(radius, radius, radius, radius);
            tv_filter_name = itemView.findViewById(R.id.tv_filter_name);
        }
    }

    /**
     * The selected tile gets a white label and a visible mask. Other tiles use colorWhiteAlpha40
     * and an INVISIBLE mask, which keeps its layout space so the tiles do not shift.
     */
    private void selectView(FilterHolder holder, int pos) {
        if (pos == selectIndex) {
            // 颜色
            holder.tv_filter_name.setTextColor(context.getResources().getColor(R.color.white));
            // 半透明遮罩是否可见
            holder.fl_filter_image_mask.setVisibility(View.VISIBLE);
        } else {
            holder.tv_filter_name.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha40));
            holder.fl_filter_image_mask.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Callbacks to the owning panel: showMenu on a repeat tap of the selected tile, and setFilter
     * after a new filter has already been applied to the project.
     */
    public interface ShowMenuListener {
        void showMenu();

        void setFilter(ResourceInfo info);
    }
}
