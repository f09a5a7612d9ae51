/*
 * List item that shows a horizontal strip of vlogs from a FeedFollowBean bound as its data.
 * initView creates one VlogListAdapter and a horizontal LinearLayoutManager. The adapter reads its
 * count and entries through getVlogCount and getVlog, so it always reflects whatever data is
 * currently bound. setView hides the title and the strip when there are no entries; otherwise it
 * tells the adapter that the whole data set changed. Tapping an entry sends code 100808 with that
 * entry's position to the fragment.
 */
package com.iqiyi.snap.ui.feed.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.ui.usercenter.bean.FeedContentBean;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.utils.ViewUtil;

public class FeedDetailInfoVlogListView extends BaseRvItemView {
    private VlogListAdapter adapter;
    private RecyclerView recyclerView;
    private View vTitleArea;

    /**
     * Holds the cover, title and hot-score views of one entry and reports taps on the whole entry.
     */
    protected class VlogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView coverView;
        private TextView hotScoreView;
        private View itemView;
        /**
         * Position of the bound entry, set in onBindViewHolder and sent when the entry is clicked.
         */
        private int position;
        private TextView titleView;

        public VlogViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = (ImageView) itemView.findViewById(R.id.item_feed_detail_info_vlog_item_cover);
            this.titleView = (TextView) itemView.findViewById(R.id.item_feed_detail_info_vlog_item_title);
            this.hotScoreView = (TextView) itemView.findViewById(R.id.item_feed_detail_info_vlog_item_hot_score);
            // setLightTypeface belongs to the outer item view and is reached through the enclosing
            // instance.
            FeedDetailInfoVlogListView.this.setLightTypeface(this.hotScoreView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the index is sent, so it refers to the position in the currently bound
            // FeedFollowBean content list.
            FeedDetailInfoVlogListView.this.getFragment().logObtainMessage(100808, Integer.valueOf(this.position));
        }
    }

    protected class VlogListAdapter extends RecyclerView.Adapter<VlogViewHolder> {
        protected VlogListAdapter() {
        }

        @Override
        public VlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FeedDetailInfoVlogListView.this.getContext()).inflate(R.layout.item_feed_detail_info_vlog_item, parent, false);
            return new VlogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VlogViewHolder holder, int position) {
            // getVlog returns null past the end of the list or when data is missing, so such a
            // position binds the placeholder.
            FeedContentBean vlog = FeedDetailInfoVlogListView.this.getVlog(position);
            // An entry without a file gets the default image and empty texts, so a recycled holder
            // shows nothing from its previous entry.
            if (vlog == null || vlog.file == null) {
                holder.coverView.setImageResource(R.drawable.default_photo);
                holder.titleView.setText("");
                holder.hotScoreView.setText("");
            } else {
                ImageService.getInstance().loadWithOptions(holder.coverView, vlog.file.staticCoverUrl, null, new ImageService.RequestOptions(FeedDetailInfoVlogListView.this.getFragment()), null);
                holder.titleView.setText(vlog.title);
                // The hot-score template is filled with the entry's hotScore as a Long.
                holder.hotScoreView.setText(String.format(SnapApplication.getInstance().getString(R.string.feed_detail_vlog_list_item_hot_score), new Object[]{Long.valueOf(vlog.file.hotScore)}));
            }
            // Outer edges get 20dp and inner edges 6dp. With 3 entries, positions 0, 1 and 2 get
            // left/right padding of 20/6, 6/6 and 6/20. A single entry gets 20dp on both sides.
            holder.itemView.setPadding(ViewUtil.dpToPx(SnapApplication.getInstance(), position == 0 ? 20.0f : 6.0f), 0, ViewUtil.dpToPx(SnapApplication.getInstance(), position == getItemCount() + -1 ? 20.0f : 6.0f), 0);
            // The position is stored so that onClick reports the index this holder was last bound
            // to.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            return FeedDetailInfoVlogListView.this.getVlogCount();
        }
    }

    public FeedDetailInfoVlogListView(Context context, ViewGroup vh) {
        super(context, vh);
    }

    public FeedDetailInfoVlogListView(BaseUiFragment fragment, ViewGroup vh) {
        super(fragment, vh);
    }

    @Override
    protected String tag() {
        return "FeedDetailInfoVlogListView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feed_detail_info_vlog_list;
    }

    /**
     * Returns the entry at position, or null when the data or its content list is missing or the
     * position is at or past the end.
     */
    protected FeedContentBean getVlog(int position) {
        FeedFollowBean vlogList = (FeedFollowBean) getData();
        return (vlogList == null || vlogList.data == null || vlogList.data.content == null || position >= vlogList.data.content.size()) ? null : vlogList.data.content.get(position);
    }

    /**
     * Returns zero when any level of the data is missing, so the adapter then shows no entries.
     */
    protected int getVlogCount() {
        FeedFollowBean vlogList = (FeedFollowBean) getData();
        if (vlogList == null || vlogList.data == null || vlogList.data.content == null) {
            return 0;
        }
        return vlogList.data.content.size();
    }

    @Override
    protected void initView(Context context, View rootView) {
        this.vTitleArea = rootView.findViewById(R.id.item_feed_detail_info_vlog_list_title_area);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.item_feed_detail_info_vlog_list_recycler_view);
        this.adapter = new VlogListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setView() {
        FeedFollowBean vlogList = (FeedFollowBean) getData();
        // An empty content list is treated the same as missing data, and both hide the title and
        // the strip.
        if (vlogList == null || vlogList.data == null || vlogList.data.content == null || vlogList.data.content.size() == 0) {
            this.vTitleArea.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.vTitleArea.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // The adapter reads the bound data directly, so a full refresh is enough to show a newly
        // bound list.
        this.adapter.notifyDataSetChanged();
    }
}
