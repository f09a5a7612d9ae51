/*
 * Shows sticker categories as tabs over a ViewPager. Each show() requests the type list. On
 * success the loading view turns to success, and a non-null list gets one StickerListFragment per
 * type, titled with the type name, installed through a StickerPagerAdapter and handed its type,
 * which starts its first page load. On failure the loading view shows the error, and its retry
 * listener requests the types again.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.view.LoadingView;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;

import java.util.ArrayList;
import java.util.List;

import c.i.p.d.view.BaseView;

public class StickerTabsView extends BaseView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LoadingView loadingView;

    private StickerPagerAdapter pagerAdapter;

    private ArrayList<StickerDownloadBean.StickerTypeVOBean> stickerTypes;
    private ArrayList<String> tabTitles;

    /**
     * Cleared before each rebuild and shared by reference with the pager adapter.
     */
    private ArrayList<StickerListFragment> fragments = new ArrayList<>();
    private int tabCount = 1;

    public StickerTabsView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_sticker_tabs;
    }

    @Override
    public void initView(Context context, View view) {
        tabLayout = view.findViewById(R.id.tl_sticker_categories);
        viewPager = view.findViewById(R.id.vp_sticker_tabs);
        loadingView = view.findViewById(R.id.lv_net_err);
        // The tabs are filled from the adapter's page titles once setupPager sets an adapter.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        setupLoadingView();
    }

    @Override
    protected String tag() {
        return "StickerDownloadView";
    }

    @Override
    public void show() {
        super.show();
        // Every show sends a fresh request, and each successful response rebuilds all pages.
        loadStickerTypes();
    }

    private void setupLoadingView() {
        if (loadingView == null) {
            return;
        }

        // Starts in the loading state before the first request returns.
        loadingView.loading();
        loadingView.setLoadingListener(() -> {
            loadStickerTypes();
            return true;
        });
    }

    private void loadStickerTypes() {
        // 加载贴纸分类列表数据，显示在TabLayout上
        StickerDownloadDataManager.getInstance().loadStickerTypes((isSuccess, data, isHasMore, newCursor) -> {
            if (isSuccess) {
                loadingView.success();
                // Success with null data marks the loading view as successful but leaves the pager
                // unchanged.
                if (data != null) {
                    stickerTypes = (ArrayList<StickerDownloadBean.StickerTypeVOBean>) data;
                    tabTitles = new ArrayList<>();
                    List<Integer> typeIds = new ArrayList<>();
                    tabTitles.clear();
                    for (int i = 0; i < stickerTypes.size(); i++) {
                        tabTitles.add(stickerTypes.get(i).name);
                        typeIds.add(stickerTypes.get(i).id);
                    }
                    tabCount = tabTitles.size();
                    fragments.clear();
                    setupPager();
                }
            } else {
                loadingView.failed(null);
            }
        });
    }

    /**
     * 生成Tab标题，对应的贴纸页
     */
    private void setupPager() {
        // Title i matches type i, because both lists were filled in the same loop.
        for (int i = 0; i < stickerTypes.size(); i++) {
            Fragment item = new StickerListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sticker_tab_title", tabTitles.get(i));
            item.setArguments(bundle);
            fragments.add((StickerListFragment) item);
        }

        pagerAdapter = new StickerPagerAdapter(this.getFragment().getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Types are handed over only after the adapter is set. setStickerType starts the request
        // right away with the new fragment's cursor of 0, whether or not its views exist yet.
        viewPager.setCurrentItem(0);

        // 根据贴纸分类数量，初始化每个贴纸列表页
        for (int i = 0; i < stickerTypes.size(); i++) {
            fragments.get(i).setParentFragment(getFragment());
            fragments.get(i).setStickerType(stickerTypes.get(i));
        }
    }
}
