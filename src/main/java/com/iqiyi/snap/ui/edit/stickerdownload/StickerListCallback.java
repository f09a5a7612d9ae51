/*
 * Turns a Retrofit response for one sticker page into a StickerDownloadCallback result. For HTTP
 * 200 with body code "A00000", each bean is wrapped as a StickerPanelItem through the manager, and
 * success is reported with the page's hasMore flag and its index as the next cursor. Business
 * errors report failure but still pass hasMore and index when the body has data. Non-200 responses
 * and network failures report failure with no more pages and cursor 0.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadListBean;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StickerListCallback implements Callback<StickerDownloadListBean> {
    final StickerDownloadDataManager manager;

    final StickerDownloadDataManager.StickerDownloadCallback callback;

    /**
     * Constructs a callback for a sticker list request.
     *
     * @param manager the shared data manager singleton.
     * @param callback callback invoked when the sticker list is resolved.
     */
    StickerListCallback(StickerDownloadDataManager manager,
                        StickerDownloadDataManager.StickerDownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<StickerDownloadListBean> call,
                  Response<StickerDownloadListBean> response) {
        // Logging happens before any check, so the body is serialized even when it is null.
        Logger.logInfo(manager.tag, "getStickersByType onResponse:response.code()=" + response.code());
        Logger.logInfo(manager.tag, "getStickersByType onResponse:" + JsonUtil.toJsonUnsupported(response.body()));

        // When response.code() is not 200, the callback reports a failed result.
        if (response.code() == 200) {
            if (response.body() != null && response.body().code.equals("A00000")) {
                ArrayList<StickerDownloadBean> stickers = new ArrayList<>();
                ArrayList<StickerPanelItem> convertedStickers = new ArrayList<>();
                StickerDownloadListBean.DataBean data = response.body().data;
                // Missing data or content still counts as success, with an empty list, so the
                // caller appends nothing.
                if (data != null && data.content != null) {
                    stickers = data.content;
                    for (int i = 0; i < stickers.size(); i++) {
                        // convertToModel returns null for a null bean, so such entries enter the
                        // list as nulls.
                        StickerPanelItem convertedSticker = manager.convertToModel(stickers.get(i));
                        convertedStickers.add(convertedSticker);
                    }
                }
                if (this.callback != null) {
                    // data.index becomes the caller's cursor. For example, index 40 makes the next
                    // footer load request cursor 40. With null data, hasMore is false and the
                    // cursor is 0.
                    this.callback.onResult(
                            true, convertedStickers, data != null && data.hasMore, data != null ? data.index : 0);
                }
            } else {
                StickerDownloadListBean.DataBean data = response.body() != null ? response.body().data : null;
                if (this.callback != null) {
                    this.callback.onResult(
                            false, null, data != null && data.hasMore, data != null ? data.index : 0);
                }
            }
        } else if (this.callback != null) {
            this.callback.onResult(false, null, false, 0);
        }
    }

    @Override
    public void onFailure(Call<StickerDownloadListBean> call, Throwable t) {
        // A transport or parsing failure reports the same result as a non-200 response.
        if (this.callback != null) {
            this.callback.onResult(false, null, false, 0);
        }
    }

}
