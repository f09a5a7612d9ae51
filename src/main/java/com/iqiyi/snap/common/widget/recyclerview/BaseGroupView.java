/*
 * Implements a list item that hosts its own RecyclerView of child items in one of four layout
 * modes, with an optional header row above it. initView finds the recycler, body and header
 * containers and calls setRecyclerViewType, which picks or reuses a layout manager and binds a
 * BaseRvAdapter to the infos list. setView then brings infos in line with the list in
 * getInfo().getData() by trimming it, replacing changed entries and appending new ones, each with
 * a matching adapter notification. infos is the same list that the adapter and GroupSpanSizeLookup
 * read, so each change to it here is followed by a notify call.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

public class BaseGroupView extends BaseRvItemView {

    /**
     * Child item models. The list is created lazily in setRecyclerViewType or setView and never
     * reassigned after that, so the adapter and the span lookup keep seeing the same list object.
     */
    ArrayList<BaseRvItemInfo> infos;
    protected BaseRecyclerView recyclerView;
    protected BaseRvAdapter adapter;
    /**
     * This value holds only until initView, which replaces it with recyclerViewType().
     */
    private LayoutType mRvType = LayoutType.WATERFALL;
    private GridLayoutManager mGridLayoutLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private FlexboxLayoutManager mFlexboxLayoutManager;
    private RelativeLayout rl_body, rl_header;

    public BaseGroupView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public BaseGroupView(BaseUiFragment baseUiFragment, ViewGroup viewGroup) {
        super(baseUiFragment, viewGroup);
    }

    /**
     * Inserts at index 0 of the header container, so the most recently added view comes first.
     * rl_header is set in initView, so that must have run first.
     */
    protected void addHeaderView(View view) {
        rl_header.addView(view, 0);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_recyclerview;
    }

    protected ArrayList<BaseRvItemInfo> getInfos() {
        return infos;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected LayoutType getRecyclerViewType() {
        return mRvType;
    }

    @Override
    protected void initView(Context context, View contentView) {
        logDebug("initView()");
        recyclerView = (BaseRecyclerView) contentView.findViewById(R.id.recycleView);
        rl_body = (RelativeLayout) contentView.findViewById(R.id.rl_body);
        rl_header = (RelativeLayout) contentView.findViewById(R.id.rl_header);
        setRecyclerViewType(recyclerViewType());
    }

    /**
     * Positions at or past the end are ignored. The model is removed before the adapter is
     * notified, so the adapter sees the new count.
     */
    public void notifyItemRemoved(int position) {
        logDebug("notifyItemRemoved:position = " + position);
        if (position < getInfos().size()) {
            getInfos().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    protected LayoutType recyclerViewType() {
        return LayoutType.DEAFAULT;
    }

    protected void setClipChildren(boolean clipChildren) {
        rl_body.setClipChildren(clipChildren);
        recyclerView.setClipChildren(clipChildren);
    }

    /**
     * Installs the matching layout manager, building it on first use and reusing it after that. It
     * then adds a FloatingDecoration and binds a new BaseRvAdapter over the existing infos list.
     */
    protected void setRecyclerViewType(LayoutType type) {
        mRvType = type;
        logDebug("setRecyclerViewType:type = " + type);
        switch (mRvType) {
            case FLOW:
                if (mFlexboxLayoutManager == null) {
                    mFlexboxLayoutManager = new FlexboxLayoutManager();
                    mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置成换行
                    mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//这里是横向布局
                    mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//子view对齐方式
                    mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//子view排序方式
                }
                recyclerView.setLayoutManager(mFlexboxLayoutManager);
                break;
            case WATERFALL:
                if (mStaggeredGridLayoutManager == null) {
                    mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
                recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
                break;
            case HORIZONTAL:
                if (linearLayoutManager == null) {
                    linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                }
                recyclerView.setLayoutManager(linearLayoutManager);
                break;
            default:
                if (null == mGridLayoutLayoutManager){
                    // The span count comes from SpanSizeManager. The lookup is replaced on every
                    // call and gives each item a width in spans based on its view type in infos.
                    mGridLayoutLayoutManager = new NpaGridLayoutManager(getContext(),SpanSizeManager.getInstance().getSpanCount());
                }
                mGridLayoutLayoutManager.setSpanSizeLookup(new GroupSpanSizeLookup(this));
                recyclerView.setLayoutManager(mGridLayoutLayoutManager);
                break;
        }
        if (infos == null){
            infos = new ArrayList<>();
        }
        recyclerView.addItemDecoration(new FloatingDecoration());
        adapter = new BaseRvAdapter(getFragment(),infos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setView() {
        logDebug("setView()");
        // Covers setView running before setRecyclerViewType has created the list and the adapter.
        if (infos == null) {
            infos = new ArrayList<>();
            adapter = new BaseRvAdapter(getFragment(),infos);
            recyclerView.addItemDecoration(new FloatingDecoration());
            recyclerView.setAdapter(adapter);
        }

        if (getInfo() != null && getInfo().getData() != null) {
            // The data must be an ArrayList of item models; anything else fails this cast.
            ArrayList list = (ArrayList)getInfo().getData();
            // Example: 5 current items against 3 new ones removes indices 4 and then 3. Working
            // from the end keeps the earlier indices valid, and the whole adapter is refreshed
            // afterwards.
            if (infos.size() > list.size()) {
                //remove all end items outside range
                for (int i = infos.size() - 1; i >= list.size(); i--) {
                    infos.remove(i);
                }
                updateView();
            }
            // After the trim, infos is no longer than list, so list.get(i) stays in range. Items
            // are compared by their JSON form, so a different object with equal content is left in
            // place and triggers no notifyItemChanged.
            for (int i = 0; i < infos.size(); i++) {
                if (!JsonUtil.toJson(infos.get(i)).equals(JsonUtil.toJson(list.get(i)))) {
                    ((ArrayList) infos).set(i, list.get(i));
                    adapter.notifyItemChanged(i);
                }
                else{
                    logDebug("setView: i = "+i+" not changed!");
                }
            }
            // Each appended item is notified with notifyItemInserted at its new index.
            if (infos.size() < list.size()) {
                // Example: 2 current items against 4 new ones appends list[2] and list[3],
                // notifying positions 2 and 3.
                for (int i = infos.size(); i < list.size(); i++) {
                    ((ArrayList) infos).add(list.get(i));
                    adapter.notifyItemInserted(i);
                }
            }
        }
    }

    @Override
    protected String tag() {
        return "BaseGroupView";
    }

    protected void updateView() {
        adapter.notifyDataSetChanged();
    }

    public enum LayoutType {
        DEAFAULT, WATERFALL, HORIZONTAL, FLOW
    }
}
