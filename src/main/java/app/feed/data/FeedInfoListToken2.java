package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import c.b.a.p;

/**
 * Second subclass of p with ArrayList<UiFeedInfo> as its type argument.
 */
class FeedInfoListToken2 extends p<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FeedInfoListToken2(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}
