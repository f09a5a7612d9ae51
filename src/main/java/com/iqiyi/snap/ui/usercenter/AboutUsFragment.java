/*
 * Shows an about-us screen as a vertical list that cannot be pulled, starting with a version row
 * and followed by content rows fetched from the server. onResume adds the version row and, while
 * only that row exists, requests content through AboutUsInfoCallback, which passes the response to
 * addInfoItems. That method flattens every group's items into rows and has AboutUsRefreshTask
 * notify the adapter on the UI thread. onStop clears the list, so the next onResume rebuilds it
 * and fetches again.
 */
package com.iqiyi.snap.ui.usercenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import app.net.api.SnapApi;
import app.system.SystemInfoService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.PullRecyclerView;
import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends BaseUiFragment {
    public static final String ABOUT_US_URL = (DeepLinkUrls.schemePrefix + "aboutus");
    /**
     * Package-private so AboutUsRefreshTask can notify it; it wraps the same items list that this
     * fragment changes.
     */
    BaseRvAdapter adapter;
    private View backButton;
    private ArrayList<BaseRvItemInfo> items;
    private PullRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public String getLogTag() {
        return "AboutUsFragment";
    }

    public static void open(BaseFragment baseFragment) {
        baseFragment.openUri(ABOUT_US_URL);
    }

    private void loadAboutUsInfo() {
        SnapApi.getInstance().getAboutUs(new AboutUsInfoCallback(this));
    }

    /**
     * The size-of-one check lets rows be added only when the version row alone is present. A
     * response arriving after onStop emptied the list, or a second response after content was
     * added, adds nothing. For example, items=[version] with groups of 2 and 3 items ends with 6
     * rows.
     */
    void addInfoItems(AboutUsInfoBean aboutUsInfoBean) {
        if (this.items.size() != 1) {
            return;
        }
        // Items from all groups are collected into one flat list in group order, and each then
        // becomes a row of view type 71.
        List arrayList = new ArrayList();
        for (AboutUsInfoBean.AboutUsContentData aboutUsContentData : aboutUsInfoBean.data) {
            arrayList.addAll(aboutUsContentData.itemList);
        }
        for (AboutUsInfoBean.AboutUsContentItemData aboutUsContentItemData : (List<AboutUsInfoBean.AboutUsContentItemData>) arrayList) {
            this.items.add(new BaseRvItemInfo(aboutUsContentItemData, 71));
        }
        refreshList();
    }

    /**
     * Does nothing when getActivity() returns null. Otherwise the adapter notification is posted
     * through getActivity() to the UI thread.
     */
    protected void refreshList() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new AboutUsRefreshTask(this));
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        this.recyclerView = (PullRecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setCanPullDown(false);
        this.recyclerView.setCanPullUp(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Created here, before onResume reads it; the adapter is built on this same list, so later
        // adds only need a notify.
        this.items = new ArrayList<>();
        this.adapter = new BaseRvAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.backButton = view.findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(clicked -> finishActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The version row (type 70) is added first whenever the list is empty, so the row is not
        // duplicated.
        if (this.items.isEmpty()) {
            this.items.add(new BaseRvItemInfo("Version " + SystemInfoService.getInstance().getVersionName(), 70));
        }
        // Only the version row is present, so the about-us content still has to be loaded
        if (this.items.size() == 1) {
            loadAboutUsInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.items.clear();
    }
}
