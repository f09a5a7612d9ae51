package com.iqiyi.snap.ui.edit.stickerdownload;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;

import java.util.ArrayList;

/**
 * One tab's sticker list, paged by a server cursor. Each page of up to 20 items is appended to the
 * adapter items.
 */
public class StickerListFragment extends BaseRvFragment {

    ArrayList<StickerPanelItem> stickers;
    StickerDownloadBean.StickerTypeVOBean stickerType;
    private int pageSize = 20;
    /**
     * A cursor of 0 asks for the first page. hasMore starts true so the first footer pull can
     * request.
     */
    long cursor = 0;
    Boolean hasMore = true;

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);
        setupPullRefresh();
    }

    /**
     * Enables pull-to-refresh and sets up the load-more footer listener.
     */
    private void setupPullRefresh() {
        getRecyclerView().setCanPullUp(true);
        getRecyclerView().setOnRefreshListener(new LoadMoreListener(this));
    }


    /**
     * 请求某种类别的贴纸列表
     */
    private void loadStickers(long cursor, int typeId) {
        // On success, each page is appended to stickers. Each item gets this tab's type and a
        // click listener with its index within stickers, then is appended as view type 100500.
        // Failures change no data.
        StickerDownloadDataManager.getInstance().getStickersByType(cursor, pageSize, typeId,
                (isSuccess, data, isHasMore, newCursor) -> {
                    if (isSuccess && data != null) {
                        ArrayList<StickerPanelItem> page = (ArrayList<StickerPanelItem>) data;
                        if (stickers == null) {
                            stickers = new ArrayList<>();
                        }
                        int offset = stickers.size();
                        stickers.addAll(page);
                        hasMore = isHasMore;
                        this.cursor = newCursor;
                        for (int i = 0; i < page.size(); i++) {
                            page.get(i).stickerTypeBean = stickerType;
                            page.get(i).setClickListener(new StickerItemClickListener(this, offset + i));
                            getItems().add(new BaseRvItemInfo(page.get(i), 100500));
                        }
                        updateView();
                    }
                    // The footer is closed after every response.
                    if (getRecyclerView() != null) {
                        getRecyclerView().finishFooterRefresh();
                    }
                });
    }

    /**
     * Lets the load-more listener reach the private sticker loader.
     */
    static void requestStickers(StickerListFragment fragment, long cursor, int typeId) {
        fragment.loadStickers(cursor, typeId);
    }

    /**
     * Starts loading from the current cursor, which is 0 for a new fragment. A null type loads
     * nothing.
     */
    public void setStickerType(StickerDownloadBean.StickerTypeVOBean stickerType) {
        this.stickerType = stickerType;

        if (this.stickerType != null) {
            loadStickers(this.cursor, this.stickerType.id);
        }
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> list) {
    }

    /**
     * Shows a short toast with the given string resource on the UI thread.
     *
     * @param resId string resource identifier.
     */
    protected void showToast2(int resId) {
        runOnUiThreadSafe(() -> Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show());
    }

}
