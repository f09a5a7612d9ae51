/*
 * Share sheet for one feed item. setupContent fills the list with share entries, adding some only
 * when a package check finds them installed and always ending with the copy entry. setShareInfo
 * stores the feed and, when online, requests share data. ShareDataCallback then calls
 * onDataLoaded, which binds click listeners to every entry, or onDataFailed, which does nothing.
 * Those listeners set the sharing flag and close the sheet through dismissShare.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import app.net.api.SnapApi;
import app.net.util.NetworkUtils;
import app.passport.PassportService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.bean.ClickableItem;
import com.iqiyi.snap.ui.home.bean.FeedShareBean;

public class FeedShareView extends ShareView {

    private String description;
    String title;
    private long feedId;
    private ClickableItem wechatItem;
    private ClickableItem wechatMomentsItem;
    private ClickableItem qqItem;
    private ClickableItem qqZoneItem;
    private ClickableItem weiboItem;
    private ClickableItem copyItem;
    private final boolean legacyMode = false;
    private final boolean autoDismiss = true;
    /**
     * Set by ShareItemClickListener for two channel hints and cleared by its result callback; read
     * through isSharing.
     */
    boolean sharing = false;

    public FeedShareView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public FeedShareView(BaseUiFragment baseWindowFragment, ViewGroup parentView) {
        super(baseWindowFragment, parentView);
    }

    private boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    private boolean isWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the
     * exception is caught and the result is false.
     */
    private boolean isPackageInstalled(Context context, String pkg) {
        boolean found = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                found = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return found;
    }

    private void loadShareData() {
        // When offline, no request is made, so this call binds no listeners.
        if (NetworkUtils.isConnected()) {
            SnapApi.getInstance().getFeedShare(PassportService.getInstance().getAuthToken(), feedId,
                    new ShareDataCallback(this));
        }
    }

    /**
     * A response is valid only when the bean, its code and its data are all non-null and the code
     * equals "A00000". Anything else leads to onDataFailed.
     */
    boolean isResponseInvalid(FeedShareBean shareBean) {
        return shareBean == null || shareBean.code == null || !shareBean.code.contentEquals("A00000")
                || shareBean.data == null;
    }

    final void onDataLoaded(FeedShareBean bean) {
        applyData(bean);
    }

    private void applyData(FeedShareBean bean) {
        bindShareActions(bean);
    }

    private void bindShareActions(FeedShareBean bean) {

        // the last item is always the copy-link entry
        for (int i = 0; i < dataList.size(); i++) {
            // The cast relies on every row holding a ClickableItem, as setupContent adds them.
            // Both listener types keep the loaded bean, so its URLs are read at click time.
            ClickableItem item = (ClickableItem) dataList.get(i).getData();
            item.setClickListener(i == dataList.size() - 1 ? new ShareCopyClickListener(this, bean)
                    : new ShareItemClickListener(this, item, bean));
        }
        updateView();
    }

    final void onDataFailed() {
    }

    @Override
    protected void dismissFromClick() {
        super.dismissFromClick();
    }

    /**
     * Every row in dataList uses this view type.
     */
    protected int getItemType() {
        return 100401;
    }

    @Override
    protected void setupContent() {
        // Clearing first makes repeated calls rebuild the list instead of appending to it.
        dataList.clear();
        wechatItem = new ClickableItem("\u5fae\u4fe1", resolveIcon(R.drawable.ic_share_weixin), "wechat");
        wechatMomentsItem = new ClickableItem("\u670b\u53cb\u5708", resolveIcon(R.drawable.ic_share_weixinpyq), "wechat_pyq");
        qqItem = new ClickableItem("QQ", resolveIcon(R.drawable.ic_share_qq), "qq");
        qqZoneItem = new ClickableItem("QQ\u7a7a\u95f4", resolveIcon(R.drawable.ic_share_qqzone), "qqzone");
        weiboItem = new ClickableItem("\u5fae\u535a", resolveIcon(R.drawable.ic_share_weibo), "sina");
        copyItem = new ClickableItem("\u590d\u5236\u94fe\u63a5", resolveIcon(R.drawable.ic_share_copy), "");

        // Rows are added in order: these two, then one more, then copy. With only the first
        // package installed, the list has three rows and copy sits at index 2, which is the
        // last-index rule bindShareActions depends on.
        if (isWeChatInstalled(getContext())) {
            dataList.add(new BaseRvItemInfo(wechatItem, getItemType()));
            dataList.add(new BaseRvItemInfo(wechatMomentsItem, getItemType()));
        }
        if (isWeiboInstalled(getContext())) {
            dataList.add(new BaseRvItemInfo(weiboItem, getItemType()));
        }
        dataList.add(new BaseRvItemInfo(copyItem, getItemType()));
        updateView();
    }

    protected int resolveIcon(int iconId) {
        return iconId;
    }

    @Override
    protected String tag() {
        return "FeedShareView";
    }

    /**
     * Each call issues a new request, so once the response arrives the sheet's bound URLs are
     * refreshed for the new feed.
     */
    public void setShareInfo(long id, String title, String description) {
        this.feedId = id;
        this.title = title;
        this.description = description;
        loadShareData();
    }

    public boolean isSharing() {
        return sharing;
    }

    protected void dismissShare() {
        dismissWithAnimation();
    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);
        onPrepare();
    }

    /**
     * Runs once the views are bound; the feed sheet shows its invite line.
     */
    protected void onPrepare() {
        inviteText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Scrolls back to the first entry before showing, so a reused sheet opens at the top.
        recyclerView.smoothScrollToPosition(0);
        super.show();
    }
}
