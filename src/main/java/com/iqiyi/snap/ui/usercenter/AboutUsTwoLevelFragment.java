/*
 * Shows a second-level about-us list whose title and rows are read from the deep-link URI, not
 * fetched over the network. open builds that URI from a title and an item list. initViews reads
 * the encoded query back, sets the title, and turns each JSON item into a row of view type 72
 * before the adapter is attached. The back button calls finishActivity through TwoLevelBackClick.
 */
package com.iqiyi.snap.ui.usercenter;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.PullRecyclerView;
import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutUsTwoLevelFragment extends BaseUiFragment {
    private BaseRvAdapter adapter;
    private ImageView backButton;
    /**
     * Filled once by parseItems and then shared with the adapter.
     */
    private ArrayList<BaseRvItemInfo> items = new ArrayList<>();
    private PullRecyclerView recyclerView;
    private TextView titleView;

    public static void open(BaseFragment baseFragment, String str, List<AboutUsInfoBean.AboutUsContentItemData> list) {
        baseFragment.openUri(DeepLinkUrls.aboutUsTwoLevelUrl(str, list));
    }

    /**
     * Returns the second "~"-separated piece of a query segment, e.g. "t~Help" gives "Help"; null
     * input gives null.
     */
    private String extractValue(String str) {
        return str != null ? str.split("~")[1] : null;
    }

    /**
     * Splits the encoded query on "&"; null input gives null.
     */
    private static String[] splitQuery(String str) {
        return str != null ? str.split("&") : null;
    }

    // The query carries the title first and the "!"-separated JSON items second
    private void parseItems() {
        // Segment 0 supplies the title, used as read from the encoded query without URI decoding.
        String extractValue = extractValue(splitQuery(getArgumentUri().getEncodedQuery())[0]);
        if (extractValue != null) {
            this.titleView.setText(extractValue);
        }
        // Segment 1 holds items joined by "!", each parsed from JSON into an item; e.g. two pieces
        // give two rows of view type 72.
        String extractValue2 = extractValue(splitQuery(getArgumentUri().getEncodedQuery())[1]);
        ArrayList arrayList = new ArrayList();
        if (extractValue2 != null) {
            for (String str : extractValue2.split("!")) {
                arrayList.add(JsonUtil.fromJson(str, AboutUsInfoBean.AboutUsContentItemData.class));
            }
            for (AboutUsInfoBean.AboutUsContentItemData aboutUsContentItemData : (List<AboutUsInfoBean.AboutUsContentItemData>) arrayList) {
                this.items.add(new BaseRvItemInfo(aboutUsContentItemData, 72));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us_two_level;
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        super.initViews(view, layoutInflater);
        this.backButton = (ImageView) view.findViewById(R.id.iv_back);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        // Runs after titleView is found and before the adapter is built, so the adapter starts
        // with the full list and needs no notify.
        parseItems();
        Log.d("jdoe", "twoview");
        this.recyclerView = (PullRecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setCanPullDown(false);
        this.recyclerView.setCanPullUp(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new BaseRvAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(new TwoLevelBackClick(this));
    }
}
