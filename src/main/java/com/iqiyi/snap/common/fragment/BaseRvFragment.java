/*
 * Provides an abstract fragment that hosts a pull-capable RecyclerView inside title, body, bottom,
 * status bar and page containers. It picks the layout manager from getLayoutType and attaches an
 * adapter built from the items list. initViews binds the containers, turns off pulling in both
 * directions, applies the layout type and only then attaches the adapter, so anything that touches
 * these views must run after it. Subclasses implement loadData, which runs on resume and, after a
 * delay, when the page becomes visible; both paths are gated by loadOnResume. updateItems merges
 * new data into items and sends per-position adapter notifications, while the loading, progress
 * and action overlays are created lazily over the body container.
 */
package com.iqiyi.snap.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import c.i.p.d.overlay.FollowEmptyView;
import c.i.p.d.overlay.NoNetworkView;
import c.i.p.d.view.LoadingDialogView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.FloatingDecoration;
import com.iqiyi.snap.common.widget.recyclerview.GridLayoutType;
import com.iqiyi.snap.common.widget.recyclerview.NpaGridLayoutManager;
import com.iqiyi.snap.common.widget.recyclerview.PullRecyclerView;
import com.iqiyi.snap.common.widget.recyclerview.SpanSizeManager;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

/*
这是一个带recyclerview的fragment。可以根据{@link #getLayoutType()}来控制展示的样式
并封装了常用的方法，减少适配器的使用
 */
public abstract class BaseRvFragment extends BaseUiFragment {

  /**
   * 适配器
   */
  protected BaseRvAdapter adapter;
  /**
   * 列表
   */
  public  PullRecyclerView recyclerView;

  /**
   * The container fields stay null until initViews binds them, so methods such as hideTitle or
   * setBodyBackgroundColor throw if called earlier.
   */
  private RelativeLayout titleLayout;
  private RelativeLayout bottomLayout;
  private RelativeLayout bodyLayout;
  /**
   * These overlays are created lazily on first use and are attached to the body layout.
   */
  private LoadingDialogView   loadingDialog;
  private RelativeLayout statusBarLayout;
  private RelativeLayout pageLayout;
  private FollowEmptyView progressDialog;
  private NoNetworkView  actionDialog;
  private GridLayoutType layoutType;
  private boolean userVisible;

  /**
   * Gates both the load in onResume and the delayed refresh in setUserVisibleHint; it is true
   * unless a subclass or setLoadOnResume changes it.
   */
  protected boolean loadOnResume = true;

  /**
   * 存放的数据
   */
  final ArrayList<BaseRvItemInfo> items = new ArrayList<>();


  @Override protected int getLayoutId() {
    return R.layout.fragment_recycleview;
  }


  @Override public String getPageName() {
    return super.getPageName();
  }


  @Override public String getPageExtra() {
    return super.getPageExtra();
  }


  @Override protected String getLogTag() {
    return "BaseRvFragment";
  }


  /**
   * Loading Dialog 的颜色
   */
  protected int getLoadingColor() {
    // getContext() is null while the fragment is detached, so this must only run while attached.
    return getContext().getResources().getColor(R.color.color14);
  }


  /**
   * 创建适配器
   */
  protected BaseRvAdapter createAdapter() {
    return new BaseRvAdapter(this, items);
  }


  public ViewGroup getBodyLayout() {
    return bodyLayout;
  }


  public ViewGroup getBottomLayout() {
    return bottomLayout;
  }


  protected Fragment getFragment() {
    return this;
  }


  /**
   * 获取数据
   */
  public ArrayList<BaseRvItemInfo> getItems() {
    return items;
  }


  protected LoadingDialogView getLoadingDialog() {
    // This builds the view over getBodyLayout(), so it must be called after initViews. Unlike
    // showLoadingDialog, it does not apply getLoadingColor.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialogView(this, getBodyLayout());
    }
    return loadingDialog;
  }


  @Override public void onAttach(Context context) {
    super.onAttach(context);
    log("onAttach()");
  }


  /**
   * 点击回调
   */
  public void setActionListener(View.OnClickListener listener) {
    if (actionDialog == null) {
      // The view is reused once created, so each call only replaces the root click listener.
      actionDialog = new NoNetworkView(this, getBodyLayout());
    }
    actionDialog.setRootClickListener(listener);
  }


  @Override protected void initViews(View rootView, LayoutInflater inflater) {
    super.initViews(rootView, inflater);
    titleLayout = rootView.findViewById(R.id.rl_title);
    bottomLayout = rootView.findViewById(R.id.rl_bottom);
    bodyLayout = rootView.findViewById(R.id.rl_body);
    statusBarLayout = rootView.findViewById(R.id.rl_statusBar);
    pageLayout = rootView.findViewById(R.id.rl_page);
    // The RecyclerView must be bound before setLayoutType, which sets its layout manager and
    // decoration. The adapter is attached afterwards.
    recyclerView = rootView.findViewById(R.id.recycleView);
    recyclerView.setCanPullDown(false);
    recyclerView.setCanPullUp(false);

    setLayoutType(getLayoutType());
    adapter = createAdapter();
    recyclerView.setAdapter(adapter);
  }


  /**
   * 设置展示类型
   */
  protected void setLayoutType(GridLayoutType type) {
    layoutType = type;
    log("setRecyclerViewType:type = " + type);
    RecyclerView.LayoutManager manager = null;
    // Switching on a null type throws a NullPointerException. Any value other than FLOW,
    // HORIZONTAL or WATERFALL falls into the grid branch.
    switch (layoutType) {
      case FLOW:
        // Items flow left to right, wrap onto new rows, start at the left edge and stretch to the
        // row height.
        manager = new FlexboxLayoutManager();
        ((FlexboxLayoutManager) manager).setFlexWrap(FlexWrap.WRAP);
        ((FlexboxLayoutManager) manager).setFlexDirection(FlexDirection.ROW);
        ((FlexboxLayoutManager) manager).setAlignItems(AlignItems.STRETCH);
        ((FlexboxLayoutManager) manager).setJustifyContent(JustifyContent.FLEX_START);
        break;
      case HORIZONTAL:
        manager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        break;
      case WATERFALL:
        // This gives a two-column vertical staggered layout.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        break;
      default:
        // The span count comes from the SpanSizeManager singleton, and the sizes for each position
        // come from a GridSpanSizeLookup bound to this fragment.
        manager = new NpaGridLayoutManager(getContext(), SpanSizeManager.getInstance().getSpanCount());
        ((NpaGridLayoutManager) manager).setSpanSizeLookup(new GridSpanSizeLookup(this));
        break;
    }
    recyclerView.setLayoutManager(manager);
    recyclerView.addItemDecoration(new FloatingDecoration());
  }


  /**
   * 加载数据
   */
  protected abstract void loadData(ArrayList<BaseRvItemInfo> dataSource);


  public ViewGroup getPageLayout() {
    return pageLayout;
  }


  /**
   * 更新数据
   */
  protected void updateItems(ArrayList<BaseRvItemInfo> sources) {
    // This trims surplus items from the end so that lower indices stay valid during removal. For
    // example, with 5 items and 3 sources it removes index 4, then index 3. A null sources list
    // throws here.
    for (int i = getItems().size() - 1; i >= sources.size(); i--) {
      getItems().remove(i);
      notifyItemRemoved2(i);
    }

    // 逐项按JSON比较，有变化才替换
    for (int k = 0; k < getItems().size(); k++) {
      // Items count as equal when their JSON forms match. Only differing positions are replaced,
      // and their change notice is routed through the UI-thread path in updateViewByPosition.
      String temp = JsonUtil.toJson(getItems().get(k));
      String temp2 = JsonUtil.toJson(sources.get(k));
      if (!temp.equals(temp2)) {
        getItems().set(k, sources.get(k));
        notifyItemChanged(k);
      }
    }

    // This appends any extra sources. For example, with 2 items and 4 sources, it adds indices 2
    // and 3 and notifies each insertion directly.
    for (int i = getItems().size(); i < sources.size(); i++) {
      getItems().add(sources.get(i));
      adapter.notifyItemInserted(i);
    }
  }


  public PullRecyclerView getRecyclerView() {
    return recyclerView;
  }


  public ViewGroup getTitleLayout() {
    return titleLayout;
  }


  public void notifyRangeRemoved(int positionStart, int itemCount) {
    adapter.notifyItemRangeRemoved(positionStart, itemCount);
  }


  public void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }


  /**
   * 刷新指定Item
   * @param positionStart 开始位置
   * @param count 需要刷新的数量
   */
  protected void updateViewByPosition(int positionStart, int count) {
    log("updateViewByPosition: positionStart= " + positionStart + ",count = " + count);
    // When the activity is gone or finishing, nothing is posted, so the change notice is dropped
    // and is not retried.
    if (getActivity() == null || getActivity().isFinishing()) {
      log("updateViewByPosition:error!");
      return;
    }
    // The range is posted to the UI thread. Callers on background threads therefore return before
    // the notification happens.
    getActivity().runOnUiThread(new NotifyRangeRunnable(this, positionStart, count));
  }


  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }


  public void dismissActionDialog() {
    if (actionDialog != null && actionDialog.isShowing()) {
      actionDialog.dismiss();
    }
  }


  protected void hideTitle() {
    titleLayout.setVisibility(View.GONE);
  }


  public boolean isActionDialogShowing() {
    return actionDialog != null && actionDialog.isShowing();
  }


  protected GridLayoutType getLayoutType() {
    // DEAFAULT falls into the grid branch of setLayoutType, so subclasses get a grid unless they
    // override this.
    return GridLayoutType.DEAFAULT;
  }


  protected void notifyItemRemoved2(int position) {
    adapter.notifyItemRemoved(position);
  }


  public void showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialogView(this, getBodyLayout());
      // The colour is applied only when the view is created, so later changes to getLoadingColor
      // do not affect an existing instance.
      loadingDialog.setBodyColor(getLoadingColor());
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }


  public void setBodyBackgroundColor(int color) {
    bodyLayout.setBackgroundColor(color);
  }


  @Override public void onDetach() {
    super.onDetach();
    log("onDetach()");
  }


  public void showProgressDialog() {
    // If the view is already showing, its message is refreshed instead of showing it again.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.refreshMessage();
    } else {
      if (progressDialog == null) {
        progressDialog = new FollowEmptyView(this, getBodyLayout());
      }
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
    }
  }


  public void notifyItemChanged(int position) {
    // A single change goes through updateViewByPosition, which gives it the same activity check
    // and UI-thread posting.
    updateViewByPosition(position, 1);
  }


  public void showActionDialog() {
    if (actionDialog == null) {
      actionDialog = new NoNetworkView(this, getBodyLayout());
    }
    if (!actionDialog.isShowing()) {
      actionDialog.show();
    }
  }


  @Override public void onResume() {
    super.onResume();
    log("onResume:getUserVisibleHint = " + getUserVisibleHint());
    // This loads only when the page is both marked user-visible and allowed to load on resume. It
    // passes the live items list to loadData.
    if (getUserVisibleHint() && loadOnResume) {
      loadData(items);
    }
  }


  protected void showTitle() {
    titleLayout.setVisibility(View.VISIBLE);
  }


  public void updateView() {
    log("updateView");
    if (getActivity() != null) {
      // Without an activity, nothing is posted and the refresh is skipped.
      getActivity().runOnUiThread(new NotifyDataRunnable(this));
    } else {
      log("updateView:getActivity() = null");
    }
  }


  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    log("setUserVisibleHint:isVisibleToUser");
    super.setUserVisibleHint(isVisibleToUser);
    // The flag is stored before the refresh is scheduled.
    userVisible = isVisibleToUser;
    if (isVisibleToUser && loadOnResume) {
      // The refresh is posted through tracker with a delay of 300 ms rather than run immediately.
      tracker.postDelayed(new ListRefreshRunnable(this), 300);
    }
  }


  public void setLoadOnResume(boolean loadOnResume) {
    this.loadOnResume = loadOnResume;
  }
}
