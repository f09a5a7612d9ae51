package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import c.b.a.p;

/**
 * Subclass of p with ArrayList<UiFeedInfo> as its type argument.
 */
class FeedInfoListToken extends p<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FeedInfoListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}
