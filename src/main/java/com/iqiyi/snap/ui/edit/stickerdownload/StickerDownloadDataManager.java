package com.iqiyi.snap.ui.edit.stickerdownload;

import app.net.api.SnapApi;

import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;

/**
 * Entry point for sticker network requests. Results come back through StickerDownloadCallback.
 */
public class StickerDownloadDataManager {

    String tag = StickerDownloadDataManager.class.getSimpleName();
    private final String successCode = "A00000";

    public interface StickerDownloadCallback {
        /**
         * data is a type list or a page of StickerPanelItem, and null on failure. hasMore and
         * newCursor matter only for pages.
         */
        void onResult(boolean success, Object data, boolean hasMore, long newCursor);
    }



    public StickerDownloadDataManager() {

    }

    /**
     * The holder class builds the shared instance on first call, and JVM class initialisation
     * makes that happen once. The constructor is public, so separate instances can still be
     * created.
     */
    public static StickerDownloadDataManager getInstance() {

        return StickerDownloadDataManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final StickerDownloadDataManager instance = new StickerDownloadDataManager();
    }


    /**
     * Converts a {@link StickerDownloadBean} to a {@link StickerPanelItem} model.
     *
     * @param stickerBean the bean to convert; may be {@code null}.
     * @return the converted model, or {@code null} if {@code stickerBean} is {@code null}.
     */
    public StickerPanelItem convertToModel(StickerDownloadBean stickerBean) {
        if (stickerBean == null) {
            return null;
        }
        StickerPanelItem item = new StickerPanelItem();
        item.stickerBean = stickerBean;
        return item;
    }

    /**
     * Requests a page of stickers of the given type from the server.
     *
     * @param cursor cursor of the previous page, or {@code 0} for the first page.
     * @param pageSize number of items per page.
     * @param typeId sticker type identifier.
     * @param callback invoked with the resolved sticker list, or a failure.
     */
    public void getStickersByType(long cursor, int pageSize, int typeId,
                                  final StickerDownloadCallback callback) {
        SnapApi.getInstance().getStickerDownloads(cursor, pageSize, typeId, new StickerListCallback(this, callback));
    }

    /**
     * Requests all sticker types from the server.
     *
     * @param callback invoked with the resolved sticker type list, or a failure.
     */
    public void loadStickerTypes(final StickerDownloadCallback callback) {
        SnapApi.getInstance().getStickerTypes(new StickerTypesCallback(this, callback));
    }

}
