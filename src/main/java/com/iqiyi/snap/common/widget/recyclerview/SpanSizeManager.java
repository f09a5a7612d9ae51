/*
 * Maps each RecyclerView view type to its item view class and to a row divisor, and turns that
 * divisor into a grid span size. getSpanCount builds one shared span count as the least common
 * multiple of the screen width in pixels and every registered divisor, using getLCM and gcd.
 * Because of that, getSpanSize can return spanCount / divisor as an exact integer. The registry,
 * the span count and the per-type span sizes are each built lazily on first use and then kept in
 * the singleton, so every caller sees the same numbers.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.camera.item.CameraFilterItemView;
import com.iqiyi.snap.ui.camera.item.CameraScaleItemView;
import com.iqiyi.snap.ui.camera.item.CameraSpeedItemView;
import com.iqiyi.snap.ui.camera.item.CameraSwitchItemView;
import com.iqiyi.snap.ui.camera.item.CameraVideoItemView;
import com.iqiyi.snap.ui.camera.item.WorksVideoItemView;
import com.iqiyi.snap.ui.edit.stickerdownload.StickerDownloadItemView;
import com.iqiyi.snap.ui.edit.template.widget.TemplateItemView;
import com.iqiyi.snap.ui.edit.template.widget.TemplatePreviewItemView;
import com.iqiyi.snap.ui.edit.widget.SubtitleStyleItemView;
import com.iqiyi.snap.ui.feed.item.FeedDetailEmptyView;
import com.iqiyi.snap.ui.feed.item.FeedDetailInfoCommentTitleView;
import com.iqiyi.snap.ui.feed.item.FeedDetailInfoView;
import com.iqiyi.snap.ui.feed.item.FeedDetailInfoVlogListView;
import com.iqiyi.snap.ui.feed.item.FeedDetailItemView;
import com.iqiyi.snap.ui.feed.widget.HorizontalShareItemView;
import com.iqiyi.snap.ui.feed.widget.ReplayShareItemView;
import com.iqiyi.snap.ui.guide.view.StartGuideModuleItemView;
import com.iqiyi.snap.ui.guide.view.StartGuideTailView;
import com.iqiyi.snap.ui.guide.view.StartGuideVLoggerItemView;
import com.iqiyi.snap.ui.home.item.BloggerGroupView;
import com.iqiyi.snap.ui.home.item.BloggerInfoItemView;
import com.iqiyi.snap.ui.home.item.BloggerVideoItemView;
import com.iqiyi.snap.ui.home.item.BloggerVideoMoreItemView;
import com.iqiyi.snap.ui.home.item.FeedItemView;
import com.iqiyi.snap.ui.home.item.FollowedRecBloggerGroupView;
import com.iqiyi.snap.ui.home.item.FollowedRecBloggerItemView;
import com.iqiyi.snap.ui.home.item.NoContentItemView;
import com.iqiyi.snap.ui.home.item.NoFollowedChangeView;
import com.iqiyi.snap.ui.home.item.NoFollowedContentItemView;
import com.iqiyi.snap.ui.home.item.NoFollowedTitleView;
import com.iqiyi.snap.ui.home.item.NoMoreItemView;
import com.iqiyi.snap.ui.home.item.NoNewsItemView;
import com.iqiyi.snap.ui.home.item.RecommendBloggerItemView;
import com.iqiyi.snap.ui.home.item.RecommendBloggersGroupView;
import com.iqiyi.snap.ui.home.item.ShareItemView;
import com.iqiyi.snap.ui.home.item.UploadItemView;
import com.iqiyi.snap.ui.message.view.AttentionMsgItemView;
import com.iqiyi.snap.ui.message.view.CommentMsgItemView;
import com.iqiyi.snap.ui.message.view.HomeMsgTopModuleView;
import com.iqiyi.snap.ui.message.view.MsgNothingItemView;
import com.iqiyi.snap.ui.message.view.NewAttentionMsgItemView;
import com.iqiyi.snap.ui.message.view.NewCommentMsgItemView;
import com.iqiyi.snap.ui.message.view.NoMsgItemView;
import com.iqiyi.snap.ui.message.view.OperationMsgLinkItemView;
import com.iqiyi.snap.ui.message.view.OperationMsgModuleView;
import com.iqiyi.snap.ui.message.view.OperationMsgTextItemView;
import com.iqiyi.snap.ui.message.view.ReceivedPraiseMsgItemView;
import com.iqiyi.snap.ui.music.item.PresentMusicItemView;
import com.iqiyi.snap.ui.search.view.SearchUserResultItemView;
import com.iqiyi.snap.ui.usercenter.AboutUsItemView;
import com.iqiyi.snap.ui.usercenter.AboutUsTopItemView;
import com.iqiyi.snap.ui.usercenter.view.BaseTailView;
import com.iqiyi.snap.ui.usercenter.view.PraisedFeedItemView;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.HashMap;

//管理每个viewtype的spanSize，并自动匹配最小公倍数
public class SpanSizeManager {
    private final String TAG = SpanSizeManager.class.getSimpleName();


    /**
     * Zero means not yet computed; getSpanCount fills it once and returns the stored value on
     * every later call.
     */
    private int spanCount = 0;
    /**
     * Span sizes already derived from spanCount, keyed by view type; created on the first
     * getSpanSize call and holding only types found in viewTypeSpecs.
     */
    private HashMap<Integer, Integer> spanSizeCache;

    //单例管理
    public static final SpanSizeManager getInstance() {
        return SpanSizeManager.SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialised,
     * which happens on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SpanSizeManager instance = new SpanSizeManager();
    }

    /**
     * View type id to its spec; the spec's span size is how many items of that type share one row,
     * not how many spans one item takes.
     */
    private HashMap<Integer, ViewTypeSpec> viewTypeSpecs;


    //为每一种viewType注册spanSize以及对应的view类
    private void registerViewTypes() {

        // Creates the map on the first call, or empties it so the table is rebuilt from scratch.
        if (viewTypeSpecs == null) {
            viewTypeSpecs = new HashMap<>();
        } else {
            viewTypeSpecs.clear();
        }
        //subtitle style
        viewTypeSpecs.put(90, new ViewTypeSpec(SubtitleStyleItemView.class, 4));

        //camera
        viewTypeSpecs.put(100001, new ViewTypeSpec(CameraScaleItemView.class, 4));
        // Divisors 5 and 7 here, with 4, 3, 2 and 1 elsewhere, have a combined least common
        // multiple of 420, which getSpanCount folds into the screen width; adding a new divisor
        // enlarges spanCount for all types.
        viewTypeSpecs.put(100002, new ViewTypeSpec(CameraFilterItemView.class, 5));
        viewTypeSpecs.put(100003, new ViewTypeSpec(CameraVideoItemView.class, 7));

        //camera title
        viewTypeSpecs.put(100101, new ViewTypeSpec(CameraSpeedItemView.class, 1));
        viewTypeSpecs.put(100102, new ViewTypeSpec(CameraSwitchItemView.class, 1));


        //works
        viewTypeSpecs.put(100201, new ViewTypeSpec(WorksVideoItemView.class, 2));

        //template  -  widget
        viewTypeSpecs.put(100314, new ViewTypeSpec(TemplateItemView.class, 2));
        //template - preview
        viewTypeSpecs.put(100315, new ViewTypeSpec(TemplatePreviewItemView.class, 1));
        //music view
        viewTypeSpecs.put(10, new ViewTypeSpec(PresentMusicItemView.class, 1));

        //TYPE_NO_MORE
        viewTypeSpecs.put(100308, new ViewTypeSpec(NoMoreItemView.class, 1));
        //TYPE_FEED
        viewTypeSpecs.put(100301, new ViewTypeSpec(FeedItemView.class, 1));
        //TYPE_FOLLOWED_REC_BLOGGER_GROUP
        viewTypeSpecs.put(100312, new ViewTypeSpec(FollowedRecBloggerGroupView.class, 1));
        //TYPE_FOLLOWED_REC_BLOGGER
        viewTypeSpecs.put(100313, new ViewTypeSpec(FollowedRecBloggerItemView.class, 1));
        //TYPE_NO_NEWS
        viewTypeSpecs.put(100305, new ViewTypeSpec(NoNewsItemView.class, 1));
        //TYPE_UPLOAD
        viewTypeSpecs.put(100309, new ViewTypeSpec(UploadItemView.class, 1));
        //TYPE_NO_CONTENT
        viewTypeSpecs.put(100404, new ViewTypeSpec(NoContentItemView.class, 1));

        //recommendBloggerItem:
        viewTypeSpecs.put(100303, new ViewTypeSpec(RecommendBloggersGroupView.class, 1));
        viewTypeSpecs.put(100304, new ViewTypeSpec(RecommendBloggerItemView.class, 1));

        //bloggerGroup
        viewTypeSpecs.put(100310, new ViewTypeSpec(BloggerGroupView.class, 1));

        //详情页码相关注册
        viewTypeSpecs.put(100, new ViewTypeSpec(FeedDetailInfoView.class, 1));
        viewTypeSpecs.put(101, new ViewTypeSpec(FeedDetailInfoVlogListView.class, 1));
        viewTypeSpecs.put(102, new ViewTypeSpec(FeedDetailInfoCommentTitleView.class, 1));
        viewTypeSpecs.put(103, new ViewTypeSpec(FeedDetailItemView.class, 1));
        viewTypeSpecs.put(104, new ViewTypeSpec(FeedDetailEmptyView.class, 1));

        //博主详情
        viewTypeSpecs.put(100306, new ViewTypeSpec(BloggerInfoItemView.class, 1));
        viewTypeSpecs.put(100307, new ViewTypeSpec(BloggerVideoItemView.class, 1));
        viewTypeSpecs.put(100311, new ViewTypeSpec(BloggerVideoMoreItemView.class, 1));

        //分享模块
        viewTypeSpecs.put(100401, new ViewTypeSpec(ShareItemView.class, 3));
        // Divisor 3 puts three share items in a row; on a 1080-pixel-wide screen that is 7560 / 3
        // = 2520 spans each.
        viewTypeSpecs.put(100402, new ViewTypeSpec(HorizontalShareItemView.class, 3));
        viewTypeSpecs.put(100403, new ViewTypeSpec(ReplayShareItemView.class, 3));

        //消息中心
        viewTypeSpecs.put(20, new ViewTypeSpec(HomeMsgTopModuleView.class, 3));
        viewTypeSpecs.put(21, new ViewTypeSpec(OperationMsgModuleView.class, 1));
        viewTypeSpecs.put(22, new ViewTypeSpec(NewAttentionMsgItemView.class, 1));
        viewTypeSpecs.put(23, new ViewTypeSpec(ReceivedPraiseMsgItemView.class, 1));
        viewTypeSpecs.put(24, new ViewTypeSpec(CommentMsgItemView.class, 1));
        viewTypeSpecs.put(25, new ViewTypeSpec(OperationMsgTextItemView.class, 1));
        viewTypeSpecs.put(26, new ViewTypeSpec(OperationMsgLinkItemView.class, 1));
        viewTypeSpecs.put(27, new ViewTypeSpec(AttentionMsgItemView.class, 1));
        // Types 27 and 28 share a view class; only the key must be unique, since a repeated key
        // would replace the earlier entry in the HashMap.
        viewTypeSpecs.put(28, new ViewTypeSpec(AttentionMsgItemView.class, 1));
        viewTypeSpecs.put(29, new ViewTypeSpec(NoMsgItemView.class, 1));
        viewTypeSpecs.put(30, new ViewTypeSpec(MsgNothingItemView.class, 1));
        viewTypeSpecs.put(31, new ViewTypeSpec(NewCommentMsgItemView.class, 1));


        //静态信息关于
        viewTypeSpecs.put(70, new ViewTypeSpec(AboutUsTopItemView.class, 1));
        viewTypeSpecs.put(71, new ViewTypeSpec(AboutUsItemView.class, 1));
        viewTypeSpecs.put(72, new ViewTypeSpec(AboutUsItemView.class, 1));

        //开屏引导
        viewTypeSpecs.put(110, new ViewTypeSpec(StartGuideVLoggerItemView.class, 1));
        viewTypeSpecs.put(111, new ViewTypeSpec(StartGuideModuleItemView.class, 1));
        viewTypeSpecs.put(112, new ViewTypeSpec(StartGuideTailView.class, 1));

        //更多-点赞
        viewTypeSpecs.put(120, new ViewTypeSpec(PraisedFeedItemView.class, 1));
        //更多 tail
        viewTypeSpecs.put(130, new ViewTypeSpec(BaseTailView.class, 1));

        //下载模块
        viewTypeSpecs.put(100500, new ViewTypeSpec(StickerDownloadItemView.class, 3));


        //搜索类型：
        //用户
        viewTypeSpecs.put(100600, new ViewTypeSpec(SearchUserResultItemView.class, 1));

        //无关注
        viewTypeSpecs.put(100601, new ViewTypeSpec(NoFollowedContentItemView.class, 1));
        viewTypeSpecs.put(100602, new ViewTypeSpec(NoFollowedChangeView.class, 1));
        viewTypeSpecs.put(100603, new ViewTypeSpec(NoFollowedTitleView.class, 1));

    }


    //外部获取spansize
    public int getSpanSize(int viewType) {

        // Registry and cache are created on the first call, whichever public method runs first.
        if (viewTypeSpecs == null) {
            registerViewTypes();
        }

        if (spanSizeCache == null) {
            spanSizeCache = new HashMap<>();
        }
        int spanSize = 0;
        // A cached value is returned as is; it was derived from the same one-time spanCount.
        if (spanSizeCache != null && spanSizeCache.containsKey(viewType)) {
            spanSize = spanSizeCache.get(viewType);
        } else {
            // An unknown view type skips this block, so the result stays 0 and nothing is cached;
            // the lookup is repeated on each such call.
            if (viewTypeSpecs != null && viewTypeSpecs.containsKey(viewType)) {
                // A non-zero ratio takes precedence and gives the item that fraction of spanCount,
                // truncated to int; with the default ratio of 0 the divisor is used.
                if (viewTypeSpecs.get(viewType).getSpanRatio() != 0) {
                    spanSize = (int) (getSpanCount() * viewTypeSpecs.get(viewType).getSpanRatio());
                } else {
                    // The division is exact because spanCount is a multiple of every divisor; for
                    // width 1080, spanCount is 7560, so divisor 4 yields 1890, 5 yields 1512, 7
                    // yields 1080 and 1 yields the full row of 7560.
                    spanSize = getSpanCount() / viewTypeSpecs.get(viewType).getSpanSize();
                }

                spanSizeCache.put(viewType, spanSize);
            }
        }

        Logger.logDebug(TAG, "getSpanSize:viewType = " + viewType + ",spanSize = " + spanSize);
        return spanSize;
    }


    /**
     * 求俩个数的最大公约数
     */
    public int gcd(int a, int b) {
        // Euclid's algorithm: order the pair, stop when the smaller divides the larger, otherwise
        // recurse on (smaller, remainder). Example gcd(1080, 420): 1080 % 420 = 240, 420 % 240 =
        // 180, 240 % 180 = 60, 180 % 60 = 0, so 60. minNum must be non-zero, or % throws
        // ArithmeticException.
        int maxNum = a > b ? a : b;
        int minNum = a < b ? a : b;

        if (maxNum % minNum != 0) {
            return gcd(minNum, maxNum % minNum);
        }
        return minNum;
    }


    /**
     * 以屏幕宽度为基础，求所有viewType的spanSize的最小公倍数
     *
     * @return spanCount
     */
    public int getSpanCount() {

        // Computed only once; the screen width read here is kept for the life of the singleton.
        if (spanCount == 0) {
            // Starting from the width in pixels makes the final count a multiple of the width as
            // well as of every divisor.
            spanCount = DisplayUtils.getScreenWidth(SnapApplication.getInstance().getApplicationContext());
            if (viewTypeSpecs == null) {
                registerViewTypes();
            }
            if (viewTypeSpecs != null) {
                // Folding a divisor in again leaves the value unchanged, since lcm(lcm(x, d), d)
                // equals lcm(x, d), so neither key order nor repetition affects the result.
                for (int i = 0; i < viewTypeSpecs.size(); i++) {
                    for (int key : viewTypeSpecs.keySet()) {
                        ViewTypeSpec viewTypeSpec = viewTypeSpecs.get(key);
                        // Example for width 1080: lcm(1080, 4) = 1080, lcm(1080, 5) = 1080,
                        // lcm(1080, 7) = 7560, and 1, 2 and 3 already divide it, giving 7560.
                        spanCount = getLCM(spanCount, (viewTypeSpec.getSpanSize()));
                    }
                }
            }
        }
        Logger.logDebug(TAG, "getSpanCount:" + spanCount);
        return spanCount;
    }


    /**
     * 以最大公约数为基础继续获取最小公倍数
     *
     * @return 返回ab最小公倍数
     */
    public  int getLCM(int a, int b) {
        // Product divided by the greatest common divisor; for example lcm(1080, 420) = 453600 / 60
        // = 7560 and lcm(1080, 7) = 7560 / 1 = 7560.
        int lcm = a * b / gcd(a, b);
        Logger.logDebug(TAG, "getLCM:lcm = " + lcm);
        return lcm;
    }


    public Class getViewClass(int viewType) {

        // A type absent from the registry yields null rather than a class, so callers get no view
        // class for it.
        if (viewTypeSpecs == null) {
            registerViewTypes();
        }
        if (viewTypeSpecs != null && viewTypeSpecs.containsKey(viewType)) {
            return viewTypeSpecs.get(viewType).getViewClass();
        }
        return null;
    }

}
