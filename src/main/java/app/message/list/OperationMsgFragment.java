/*
 * Shows operation messages in a list whose pull-down and pull-up are switched off. initState reads
 * msg_type and the operation nickname, which becomes the title. requestPage builds demo rows
 * locally when useDemoData is set, or otherwise lets the parent fetch through loadPage, which
 * calls SnapApi.getOperationMsgs with the auth token. isErrorResponse rejects replies that lack a
 * success code or data. applyResponse keeps only entries whose operation has no url, as rows of
 * view type 25, and adds a single row of type 29 when none qualifies.
 */
package app.message.list;

import retrofit2.Callback;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.OperationMsgInfoBean;

import app.net.api.SnapApi;
import app.passport.PassportService;

public class OperationMsgFragment extends MessageListFragment<OperationMsgInfoBean> {

    private int msgType;
    private String operationNickname;

    /**
     * Never set to true in this class, so requestPage takes the parent's network path.
     */
    private boolean useDemoData = false;

    @Override
    protected void requestPage() {
        if (useDemoData) {
            loadDemoData();
        } else {
            super.requestPage();
        }
    }

    /**
     * Builds five text rows of type 25, then five title and subtitle rows of type 26, indexing
     * with 4 - len, which runs 0..4 in order.
     */
    private void loadDemoData() {
        String[] strs = new String[5];
        for (int i = 0; i < 5; i++) {
            strs[i] = "这是一条文字消息--" + i;
        }
        // These replace the first three generated texts; indices 3 and 4 keep the numbered
        // default.
        strs[0] = "欢迎来到爱奇艺运营号";
        strs[1] = "爱奇艺会员数量破亿";
        strs[2] = "这里是爱奇艺上海分公司，这里是爱奇艺上海分公司，这里是爱奇艺上海分公司，这里是爱奇艺上海分公司，啦啦啦";

        int len = 5;
        while (len-- > 0) {
            OperationMsgInfoBean.OperationMsgDataContentBean data = new OperationMsgInfoBean.OperationMsgDataContentBean();
            data.messageContent.operation.content = strs[4 - len];
            items2.add(new BaseRvItemInfo(data, 25));
        }

        String[] strs3 = new String[5];
        String[] strs4 = new String[5];
        for (int i = 0; i < 5; i++) {
            strs3[i] = "这是消息title--" + i;
            strs4[i] = "这是消息subTitle--" + i;
        }
        // Only entries 0 and 1 get custom title and subtitle; the rest keep the numbered defaults.
        strs3[0] = "有趣的昆虫";
        strs3[1] = "非洲大草原";
        strs4[0] = "今天开讲各种昆虫：蟑螂，蝴蝶，啦啦啦啦";
        strs4[1] = "今天讲非洲大草原的各种动物：狮子，大象，羚羊，鬣狗，斑马，野狼";

        len = 5;
        while (len-- > 0) {
            OperationMsgInfoBean.OperationMsgDataContentBean data = new OperationMsgInfoBean.OperationMsgDataContentBean();
            OperationMsgInfoBean.OperationMsgDataContentOperationBean operation = data.messageContent.operation;
            operation.title = strs3[4 - len];
            operation.subtitle = strs4[4 - len];
            items2.add(new BaseRvItemInfo(data, 26));
        }

        finishLoad();
        stopLoadingAnimation();
    }

    @Override
    protected void setupPullRefresh() {
        super.setupPullRefresh();
        // Applied after the parent's setup so that both pull directions end up disabled on the
        // recycler view.
        getRecyclerView().setCanPullDown(false);
        getRecyclerView().setCanPullUp(false);
    }

    @Override
    public void logObtainMessage(int what, Object arg) {
        super.logObtainMessage(what, arg);
    }

    @Override
    protected void loadPage(long index, int count, Callback<OperationMsgInfoBean> callback) {
        SnapApi.getInstance().getOperationMsgs(msgType, PassportService.getInstance().getAuthToken(), index, count, callback);
    }


    @Override
    protected boolean hasMorePages(OperationMsgInfoBean response) {
        return response.data.hasMore;
    }

    @Override
    protected long getNextIndex(OperationMsgInfoBean response) {
        return response.data.index;
    }

    @Override
    protected boolean isErrorResponse(OperationMsgInfoBean response) {
        // An error when the response, its code or its data is null, or when the code is not
        // "A00000"; the inner code != null test is already ensured by the check before it.
        if (response == null || response.code == null || (response.code != null && !response.code.contentEquals("A00000")) || response.data == null) {
            return true;
        }
        return false;
    }

    @Override
    protected void applyResponse(OperationMsgInfoBean response) {
        super.applyResponse(response);

        boolean added = false;
        if (response.data.content != null && !response.data.content.isEmpty()) {
            for (OperationMsgInfoBean.OperationMsgDataContentBean data : response.data.content) {
                OperationMsgInfoBean.OperationMsgDataContentCoreBean coreBean = data.messageContent;
                // Entries with a url, or with no messageContent or operation, are skipped; if
                // every entry is skipped, added stays false and the fallback row is used.
                if (coreBean != null && coreBean.operation != null && coreBean.operation.url == null) {
                    items2.add(new BaseRvItemInfo(data, 25));
                    added = true;
                }
            }
            if (added) {
                return;
            }
        }
        // Example: a page of two entries that both carry a url adds nothing in the loop and ends
        // with this single type-29 row.
        items2.add(new BaseRvItemInfo(29));
    }

    @Override
    protected String getTitle() {
        // The title comes from the query parameter read in initState, not from a string resource.
        return operationNickname;
    }

    @Override
    protected void initState() {
        super.initState();

        msgType = (int) getLongParam("msg_type");
        operationNickname = getQueryParam("msg_operation_nickname");
    }
}
