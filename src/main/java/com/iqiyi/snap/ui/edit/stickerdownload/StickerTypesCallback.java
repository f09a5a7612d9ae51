package com.iqiyi.snap.ui.edit.stickerdownload;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the sticker type list. It always reports hasMore false and cursor 0 because types
 * are not paged.
 */
class StickerTypesCallback implements Callback<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> {
    final StickerDownloadDataManager manager;

    final StickerDownloadDataManager.StickerDownloadCallback callback;

    /**
     * Constructs a callback for the sticker types request.
     *
     * @param manager the shared data manager singleton.
     * @param callback callback invoked when the sticker type list is resolved.
     */
    StickerTypesCallback(StickerDownloadDataManager manager,
                         StickerDownloadDataManager.StickerDownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> call,
                  Response<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> response) {
        Logger.logInfo(manager.tag, "getStickersTypes onResponse:response.code()=" + response.code());
        Logger.logInfo(manager.tag, "getStickersTypes onResponse:" + JsonUtil.toJsonUnsupported(response.body()));

        // Success needs response.code() equal to 200 and a non-null response.body(). Unlike the list
        // callback there is no "A00000" check, and a null data list is passed on as is.
        if (response.code() == 200 && response.body() != null) {
            ArrayList<StickerDownloadBean.StickerTypeVOBean> stickerTypeVOBeans = response.body().data;
            // A null callback means results are dropped silently.
            if (this.callback != null) {
                this.callback.onResult(true, stickerTypeVOBeans, false, 0);
            }
        } else {
            if (this.callback != null) {
                this.callback.onResult(false, null, false, 0);
            }
        }
    }

    /**
     * A thrown failure reports the same empty result as an unsuccessful response.
     */
    @Override
    public void onFailure(Call<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> call,
                  Throwable t) {
        if (this.callback != null) {
            this.callback.onResult(false, null, false, 0);
        }
    }

}
