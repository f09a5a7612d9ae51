/*
 * Tabbed page that fills a list of titles from the subclass, optionally builds a tab bar by
 * reflection, and backs a SlideViewPager with a TabPagerAdapter. Each pager page is a fragment
 * created from a title read as a URI. initViews finds the layout slots and then onViewsReady runs
 * initTabs. The adapter and listeners call back into getTabCount, getPagerFragment and log. Page
 * switches arrive through logObtainMessage as message 100601, whose argument is the target index.
 */
package com.iqiyi.snap.common.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;
import com.iqiyi.snap.common.widget.SlideViewPager;
import com.iqiyi.snap.common.widget.view.BloggersTabView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseTabFragment extends BaseUiFragment implements SelectableFragmentPagerAdapter.OnPageChangeListener {

    protected RelativeLayout bodyLayout;

    protected RelativeLayout pageLayout;

    protected SlideViewPager viewPager;

    protected BloggersTabView tabBar;

    protected SelectableFragmentPagerAdapter pagerAdapter;

    public enum TabBarPosition {
        NONE, TOP, BOTTOM, TOP_SCROLL
    }

    protected abstract TabBarPosition getTabBarPosition();

    protected RelativeLayout topLayout;
    protected RelativeLayout headerLayout;
    protected RelativeLayout bottomLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void finishActivity() {

        super.finishActivity();
    }

    protected abstract Class getTabBarClass();

    @Override
    protected String getLogTag() {
        return "BaseTabFragment";
    }

    @Override
    public boolean handleBackPressed() {
        log("onBackPressed()");
        return super.handleBackPressed();
    }

    protected ViewGroup getBodyLayout() {
        return bodyLayout;
    }

    protected abstract int getDefaultTabIndex();

    protected int getTabCount() {
        return tabTitles.size();
    }

    protected ViewGroup getPageLayout() {
        return pageLayout;
    }

    /**
     * The tab bar class must declare a (BaseUiFragment, ViewGroup) constructor and be a
     * BloggersTabView; it goes into the bottom or top slot. NONE, TOP_SCROLL or any reflection
     * failure leave tabBar null, so no bar is shown.
     */
    protected void initTabs() {
        fillTabTitles(tabTitles);

        if (getTabBarClass() != null) {
            try {
                Constructor constructor = getTabBarClass().getDeclaredConstructor(BaseUiFragment.class, ViewGroup.class);
                constructor.setAccessible(true);

                switch (getTabBarPosition()) {
                    case BOTTOM:
                        tabBar = (BloggersTabView) constructor.newInstance(this, bottomLayout);
                        break;
                    case TOP:
                        tabBar = (BloggersTabView) constructor.newInstance(this, topLayout);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tabBar != null)
            tabBar.show();

        pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one created; the pager's
        // smooth-scroll and touch settings are then turned off.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.setOnPageChangeListener(this);

        viewPager.setSmoothScrollEnabled(false);
        viewPager.setTouchEnabled(false);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // setSelectedTab only highlights the entry in the tab bar; it does not move the pager.
        setSelectedTab(getDefaultTabIndex());
    }

    protected abstract void fillTabTitles(ArrayList<String>  tabTitles);

    /**
     * Each entry is a URI string that getPagerFragment parses to create that tab's fragment, and
     * the list size is the tab count.
     */
    protected final ArrayList<String>  tabTitles = new ArrayList<>();
    /**
     * Holds the last fragment created for each position; a later call for the same position
     * overwrites it.
     */
    protected final HashMap<Integer, Fragment> pagerFragments = new HashMap<>();

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        log("onPageChanged : " + oldPosition + ", " + newPosition);
    }

    @Override
    public void logObtainMessage(int what, Object arg2) {
        super.logObtainMessage(what, arg2);

        // The argument must be an Integer page index; a null argument is ignored.
        if (what == 100601) {
            if (arg2 != null) {
                changePage((int) arg2);
            }
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        super.initViews(view, layoutInflater);

        viewPager = (SlideViewPager) view.findViewById(R.id.viewPager);
        bodyLayout = (RelativeLayout) view.findViewById(R.id.rl_body);
        pageLayout = (RelativeLayout) view.findViewById(R.id.rl_page);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_header);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);

        onViewsReady(view);
    }

    protected void onViewsReady(View view) {
        initTabs();
    }

    protected void changePage(int position) {
        log("changePage : position = " + position);

        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Positions at or beyond the tab count give null. Each call creates a new fragment through the
     * component factory and, for BaseUiFragment pages, links this fragment as their parent.
     */
    protected Fragment getPagerFragment(int position) {
        if (position >= getTabCount()) {
            return null;
        }
        String item = tabTitles.get(position);
        Uri uri = SnapApplication.getInstance().getComponentFactory().parseUri(item);
        Fragment fragment = SnapApplication.getInstance().getComponentFactory().createFragment(uri);
        if (fragment instanceof BaseUiFragment) {
            ((BaseUiFragment) fragment).setParentFragment(this);
        }
        log("getPagerFragment : " + position + ", " + uri + ", " + fragment);
        pagerFragments.put(position, fragment);
        return fragment;
    }

    private void setSelectedTab(int selectIndex) {
        log("setSelectedItem:position = " + selectIndex);
        // Returns early until initViews has found the pager.
        if (viewPager == null) {
            return;
        }
        if (tabBar != null) {
            tabBar.setSelectedView(selectIndex);
        }
    }

    public void setPageBackgroundColor(int color) {
        // pageLayout is null until initViews has run.
        pageLayout.setBackgroundColor(color);
    }
}
