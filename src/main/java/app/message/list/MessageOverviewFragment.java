/*
 * Shows the message home screen: three fixed module rows of view type 20 for the attention, praise
 * and comment modules, followed by message rows of view type 21 or a view type 29 placeholder.
 * Each refresh rebuilds the module rows in resetPaging. A single overview request then fills in
 * the modules' counts and icons and supplies the operation messages. There is only one page, so
 * paging never continues after a response. A refresh also runs whenever the IM manager emits an
 * event. Row taps go through logObtainMessage, which reports statistics for module rows and opens
 * a deep link for the tapped row.
 */
package app.message.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.net.api.SnapApi;
import app.passport.PassportService;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.HomeMsgOverviewInfoBean;
import com.iqiyi.snap.service.data.bean.message.HomeMsgOverviewInfoBean.OperationModuleDataBean;
import com.iqiyi.snap.service.data.bean.message.HomeTopModuleInfoBean.HomeTopModuleDataBean;
import com.iqiyi.snap.service.im.ImManager;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.ViewUtil;

import kotlin.Unit;

import java.util.List;
import io.reactivex.functions.Consumer;
import retrofit2.Callback;

public class MessageOverviewFragment extends MessageListFragment<HomeMsgOverviewInfoBean> {
    private boolean useMockData = false;
    /**
     * Both arrays are indexed by module position. The first holds the string used when a module
     * has new messages; the second holds the title string used otherwise.
     */
    private int[] moduleNewMsgRes = {R.string.msg_module_new_attention,
            R.string.msg_module_received_praise, R.string.msg_module_comment};
    private int[] moduleTitleRes = {R.string.msg_title_new_attention,
            R.string.msg_title_received_praise, R.string.msg_title_comment};

    /**
     * Appends the three module rows to items2 with placeholder counts until a response arrives.
     * moduleType is the position and type comes from types, so position 0 carries type 2, position
     * 1 carries 0 and position 2 carries 1.
     */
    private void loadModuleItems() {
        int[] types = {2, 0, 1};
        int[] portraitResIds = {R.drawable.ic_new_fans,
                R.drawable.ic_feed_like_default, R.drawable.ic_comment};
        for (int i = 0; i < 3; i++) {
            HomeTopModuleDataBean data = new HomeTopModuleDataBean();
            data.type = types[i];
            data.moduleType = i;
            data.portraitBgResId = portraitResIds[i];
            // Position 1 gets 99 and the others get their own position. So row 0 shows its title
            // string, while rows 1 and 2 show the new-message string.
            data.newMsgNum = (i == ModuleType.RECEIVED_PRAISE.type) ? 99 : i;
            data.desc = data.newMsgNum > 0 ? getContext().getString(moduleNewMsgRes[i])
                    : getContext().getString(moduleTitleRes[i]);
            items2.add(new BaseRvItemInfo(data, 20));
        }
    }

    /**
     * Mock path: appends 20 rows with types 0 to 19, where the row of type 1 shows 99 unviewed,
     * and publishes them directly with finishLoad.
     */
    private void loadOperationItems() {
        String[] nicks = new String[20];
        nicks[0] = "VLog小助手";
        nicks[1] = "系统通知";
        for (int i = 2; i < 20; i++) {
            nicks[i] = "其他模块--" + i;
        }
        for (int i = 20; i > 0; i--) {
            OperationModuleDataBean contentBean = new OperationModuleDataBean();
            contentBean.type = 20 - i;
            contentBean.nickname = nicks[20 - i];
            contentBean.icon = "xxx";
            contentBean.unViewCount = 20 - i == 1 ? 99 : 20 - i;
            items2.add(new BaseRvItemInfo(contentBean, 21));
        }
        finishLoad();
    }

    private void updateModuleItems(HomeMsgOverviewInfoBean response) {
        // Proceeds only when exactly the three module rows are staged, which the keep count of 3
        // leaves after a refresh's trim. It is skipped when the activity is no longer alive.
        if (items2.size() == 3 && isActivityAlive()) {
            final String[] generatePortraitUrl = new String[3];
            generatePortraitUrl[0] = response.data.followLatestIcon;
            generatePortraitUrl[1] = response.data.likeLatestIcon;
            generatePortraitUrl[2] = response.data.commentLatestIcon;
            long[] dataBeans = new long[3];
            dataBeans[0] = response.data.followCount;
            dataBeans[1] = response.data.likeCount;
            dataBeans[2] = response.data.commentCount;
            // Icons and counts are ordered follow, like, comment, matching module positions 0, 1
            // and 2. desc is chosen again from the new count; for example, a commentCount of 0
            // switches row 2 back to its title string.
            for (int i = 0; i < 3; i++) {
                ((HomeTopModuleDataBean) items2.get(i).getData()).portraitUrl = generatePortraitUrl[i];
                ((HomeTopModuleDataBean) items2.get(i).getData()).newMsgNum = dataBeans[i];
                ((HomeTopModuleDataBean) items2.get(i).getData()).desc = (((HomeTopModuleDataBean) items2.get(i).getData()).newMsgNum > 0 ? getContext().getString(moduleNewMsgRes[i]) : getContext().getString(moduleTitleRes[i]));
            }
        }
    }

    @Override
    protected void setupPullRefresh() {
        // The base setup installs the refresh listener and enables pulling; both pull gestures are
        // then turned off for this screen.
        super.setupPullRefresh();
        getRecyclerView().setCanPullDown(false);
        getRecyclerView().setCanPullUp(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        layoutParams.setMargins(0, ViewUtil.dpToPx(getContext(), 0.0f), 0, 0);
    }

    @Override
    public String getPageExtra() {
        return "message";
    }

    @Override
    public void logObtainMessage(int what, Object data) {
        super.logObtainMessage(what, data);
        if (what != 704) {
            if (what == 100716) {
                String deepLinkUrl = null;
                int position = (int) data;
                if (position < 3) {
                    HomeTopModuleDataBean topModuleData = (HomeTopModuleDataBean) items2.get(position).getData();
                    String rseat;
                    // Each module type reports a page-show event with block msg_type_block and its
                    // own rseat, then builds the matching deep link from the row's type value. An
                    // unknown moduleType returns without opening anything.
                    if (topModuleData.moduleType == ModuleType.NEW_ATTENTION.type) {
                        rseat = "new_follow";
                        StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(),
                                "msg_type_block",
                                rseat);
                        deepLinkUrl = DeepLinkUrls.newAttentionMessageUrl(topModuleData.type);
                    } else if (topModuleData.moduleType == ModuleType.RECEIVED_PRAISE.type) {
                        rseat = "new_like";
                        StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(),
                                "msg_type_block",
                                rseat);
                        deepLinkUrl = DeepLinkUrls.receivedPraiseMessageUrl(topModuleData.type);
                    } else if (topModuleData.moduleType == ModuleType.COMMENT.type) {
                        rseat = "new_comment";
                        StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(),
                                "msg_type_block",
                                rseat);
                        deepLinkUrl = DeepLinkUrls.commentMessageUrl(topModuleData.type);
                    } else {
                        return;
                    }
                    // The same block and rseat are attached to the link as its statistic parent.
                    deepLinkUrl = DeepLinkUrls.appendStatisticParent(deepLinkUrl, getPageExtra(),
                            "msg_type_block", rseat);
                } else if (!(items2.get(position).getData() instanceof OperationModuleDataBean)) {
                    return;
                } else {//Im Module Item
                    final OperationModuleDataBean operationData = (OperationModuleDataBean) items2.get(position).getData();
                    deepLinkUrl = DeepLinkUrls.operationMessageUrl(operationData.type, operationData.nickname);
                    // Message rows carry empty block and rseat values in their statistic parent.
                    deepLinkUrl = DeepLinkUrls.appendStatisticParent(deepLinkUrl, getPageExtra(), "", "");
                }
                openUri(deepLinkUrl);
            }
        }
    }

    @Override
    protected void loadPage(long index, int count, Callback<HomeMsgOverviewInfoBean> callback) {
        SnapApi.getInstance().getHomeMsgOverview(PassportService.getInstance().getAuthToken(), callback);
    }

    @Override
    protected void initViews(View mainLayout, LayoutInflater layoutInflater) {
        super.initViews(mainLayout, layoutInflater);
        // Every event from the IM manager reruns refreshList. The subscription is handed to
        // LifecycleDisposer, tied to this fragment.
        LifecycleDisposer.disposeOnDestroy(this, ImManager.getInstance().observeEvents().subscribe((Consumer<Unit>) event -> {
            refreshList();
        }));
    }

    /**
     * Together with the next index of -1, this makes canLoadMore false after any applied response,
     * so loadNextPage does not request again.
     */
    @Override
    protected boolean hasMorePages(HomeMsgOverviewInfoBean response) {
        return false;
    }

    @Override
    protected long getNextIndex(HomeMsgOverviewInfoBean response) {
        return -1;
    }

    @Override
    protected boolean isErrorResponse(HomeMsgOverviewInfoBean response) {
        // Accepted only with code A00000 and non-null data. On failure during a refresh, the
        // callback keeps just the three module rows.
        return response == null || response.code == null || !((response.code == null || response.code.contentEquals("A00000")) && response.data != null);
    }

    @Override
    protected void applyResponse(HomeMsgOverviewInfoBean response) {
        // Order matters here. The super call trims items2 to the three module rows before
        // updateModuleItems checks for exactly three, and message rows are then appended after
        // them.
        super.applyResponse(response);
        updateModuleItems(response);
        List<OperationModuleDataBean> list = response.data.operationMessages;
        if (list == null || list.isEmpty()) {
            items2.add(new BaseRvItemInfo(29));
            return;
        }
        boolean contentEmpty = true;
        // Entries that are null or have no imMessage are skipped. If every entry is skipped, the
        // placeholder is added just as for an empty list.
        for (OperationModuleDataBean contentBean : response.data.operationMessages) {
            if (contentBean == null) continue;
            if (contentBean.imMessage == null) continue;
            contentEmpty = false;
            items2.add(new BaseRvItemInfo(contentBean, 21));
        }
        if (contentEmpty) {
            items2.add(new BaseRvItemInfo(29));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getKeepCount() {
        return 3;
    }

    @Override
    protected void requestPage() {
        if (this.useMockData) {
            loadOperationItems();
        } else {
            super.requestPage();
        }
    }

    @Override
    protected void resetPaging() {
        // On a refresh after the first, items2 already starts with three module rows. The newly
        // added ones land after those rows and are removed when the applied response trims items2
        // to the keep count of 3.
        super.resetPaging();
        loadModuleItems();
    }

    @Override
    protected void initPullRefresh() {
        super.initPullRefresh();
    }

    /**
     * type values are used as row data; for example, COMMENT.type (2) tags the empty placeholder
     * row of the comment list.
     */
    public enum MessageType {
        NEW_ATTENTION(0),// 新增关注,
        RECEIVED_PRAISE(1),         // 消息赞,
        COMMENT(2),                 // 新增评论,

        ATTENTION_MASTER(3),
        ATTENTION_GUEST(4),

        FANS_MASTER(5),
        FANS_GUEST(6);

        public int type;

        MessageType(int type2) {
            this.type = type2;
        }
    }

    /**
     * type equals the module row position, and logObtainMessage compares it against the moduleType
     * set in loadModuleItems.
     */
    public static enum ModuleType {
        NEW_ATTENTION(0),
        RECEIVED_PRAISE(1),
        COMMENT(2);

        int type;

        ModuleType(int type) {
            this.type = type;
        }
    }
}
