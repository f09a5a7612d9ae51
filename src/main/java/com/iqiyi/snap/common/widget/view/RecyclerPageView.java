/*
 * A base page view that puts a RecyclerView inside a header container and a body container, and
 * lets subclasses choose how the items are laid out. initView finds the views and applies the
 * subclass's default layout type. Applying a type sets a layout manager that is built on first
 * use, plus a new BaseRvAdapter over the infos list. setInfos2 then brings that list in line with
 * a new one, using per-item change notices where it can instead of a full reload. Subclasses must
 * supply tag() and getDefaultLayoutType(), because the base versions throw.
 */
package com.iqiyi.snap.common.widget.view;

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
import com.iqiyi.snap.common.widget.recyclerview.BaseRecyclerView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.NpaGridLayoutManager;
import com.iqiyi.snap.common.widget.recyclerview.SpanSizeManager;
import com.iqiyi.snap.utils.JsonUtil;

import c.i.p.d.view.BaseView;

import java.util.ArrayList;

public class RecyclerPageView extends BaseView {

    // lay RV
    protected BaseRecyclerView recyclerView;
    protected BaseRvAdapter adapter;
    /**
     * The current items. The list is created empty by the first setRecyclerViewType or setInfos2
     * call, and it is handed to every adapter this class builds.
     */
    ArrayList<BaseRvItemInfo> infos;
    // layout rv
    private GridLayoutManager gridLayoutManager;
    /**
     * Each layout manager field is built the first time its type is chosen and is reused when that
     * type is chosen again.
     */
    private StaggeredGridLayoutManager waterfallLayoutManager;
    private FlexboxLayoutManager flowLayoutManager;
    private LinearLayoutManager horizontalLayoutManager;
    /**
     * These containers come from item_recyclerview and stay null until initView runs, so
     * addHeaderView and setBodyBackgroundColor only work after initView.
     */
    private RelativeLayout headerLayout;
    private RelativeLayout bodyLayout;

    @Override
    protected String tag() {
        throw new AbstractMethodError();
    }


    public RelativeLayout getBodyLayout() {
        return bodyLayout;
    }

    protected void setBodyBackgroundColor(int color) {
        bodyLayout.setBackgroundColor(color);
    }

    protected void addHeaderView(View view) {
        headerLayout.addView(view);
    }

    public enum LayoutType {
        DEAFAULT,
        WATERFALL,
        HORIZONTAL,
        FLOW
    }

    /**
     * The field starts as WATERFALL, but initView overwrites it with getDefaultLayoutType().
     */
    private LayoutType layoutType = LayoutType.WATERFALL;

    public RecyclerPageView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);

    }

    @Override
    public int attachLayoutId() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void initView(Context context, final View root) {
       logDebug("initView()");

        recyclerView = root.findViewById(R.id.recycleView);
        bodyLayout = root.findViewById(R.id.rl_body);
        headerLayout = root.findViewById(R.id.rl_rvHeader);
        // This call must follow the lookups above, because it sets the layout manager and the
        // adapter on recyclerView. A subclass that does not override getDefaultLayoutType fails
        // here.
        setRecyclerViewType(getDefaultLayoutType());
    }

    //需要子类实现
    protected LayoutType getDefaultLayoutType(){
        throw new NullPointerException();
    }

    /**
     * Maps the type to a layout manager. HORIZONTAL gives a horizontal LinearLayoutManager. FLOW
     * gives a wrapping, row-direction FlexboxLayoutManager with stretched items packed to the
     * start. WATERFALL gives a two-column vertical staggered grid. DEAFAULT, or any other value,
     * gives an NpaGridLayoutManager with the span count from SpanSizeManager. Every call also
     * builds a fresh adapter over infos and sets it, so changing the type rebinds the list.
     */
    protected void setRecyclerViewType(LayoutType type) {
        layoutType = type;
        logDebug("setRecyclerViewType:type = " + type);
        switch (layoutType) {
            case HORIZONTAL: {
                if (horizontalLayoutManager == null) {
                    horizontalLayoutManager = new LinearLayoutManager(getContext());
                    horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                }
                recyclerView.setLayoutManager(horizontalLayoutManager);
            }
            break;
            case FLOW: {
                if (flowLayoutManager == null) {
                    flowLayoutManager = new FlexboxLayoutManager();
                    flowLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    flowLayoutManager.setFlexDirection(FlexDirection.ROW);
                    flowLayoutManager.setAlignItems(AlignItems.STRETCH);
                    flowLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                }
                recyclerView.setLayoutManager(flowLayoutManager);
            }
            break;
            case WATERFALL: {
                if (waterfallLayoutManager == null) {
                    waterfallLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
                recyclerView.setLayoutManager(waterfallLayoutManager);
            }
            break;
            case DEAFAULT:
            default: {
                if (gridLayoutManager == null) {
                    gridLayoutManager = new NpaGridLayoutManager(getContext(), SpanSizeManager.getInstance().getSpanCount());
                }
                // The span lookup is replaced on every DEAFAULT call, even when the grid manager
                // itself is reused.
                gridLayoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this));
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
        if (infos == null) {
            infos = new ArrayList<>();
        }
        adapter = new BaseRvAdapter(getFragment(),infos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Updates the current list to match infos2 in three steps: trim extra items from the tail,
     * replace items whose JsonUtil.toJson strings differ at shared indices, then append the rest.
     * Example: current A,B,C,D,E and new A,X,C removes E and D with a full refresh, then replaces
     * only index 1. Current A,B and new A,B,C,D keeps both and inserts at 2 and 3. A null infos2
     * clears the list. recyclerView must already have been found by initView.
     */
    public void setInfos2(ArrayList<BaseRvItemInfo> infos2) {
       logDebug("setInfos()");
        if (infos == null) {
            infos = new ArrayList<>();
            adapter = new BaseRvAdapter(getFragment(),infos);
            recyclerView.setAdapter(adapter);
        }

        if (infos2 != null) {
            // Removal runs from the highest index down, so lower indices stay valid. Afterwards
            // infos is never longer than infos2, so infos2.get(i) in the next loop stays in range.
            if (infos.size() > infos2.size()) {//remove 多余项
                for (int i = infos.size() - 1; i >= infos2.size(); i--) {
                    infos.remove(i);
                }
                adapter.notifyDataSetChanged();
            }

            for (int i = 0; i < infos.size(); i++) {//相同项刷新
                String info = JsonUtil.toJson(infos.get(i));
                String info2 = JsonUtil.toJson(infos2.get(i));
                if (!info.equals(info2)) {
                    infos.set(i, infos2.get(i));
                    adapter.notifyItemChanged(i);
                } else {
                   logDebug("setView: i = " + i + " not changed!");
                }
            }

            if (infos.size() < infos2.size()) {//新增项刷新
                // Each appended item lands at index i, so notifyItemInserted(i) names its exact
                // position.
                for (int i = infos.size(); i < infos2.size(); i++) {
                    infos.add(infos2.get(i));
                    adapter.notifyItemInserted(i);
                }
            }

        } else {
            infos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    protected   BaseRecyclerView getRecyclerView(){
        return recyclerView;
    }
}
