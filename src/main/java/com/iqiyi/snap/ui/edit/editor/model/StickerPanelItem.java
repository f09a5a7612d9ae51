/*
 * Sticker panel entry holding a label, a sticker type bean, a sticker bean and a click listener
 * kept in a private field. Unlike the draft models it is not Serializable. Its shallow clone
 * shares the beans and the listener with the original.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import android.view.View;

import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;

public class StickerPanelItem implements Cloneable {

    public String label;
    public StickerDownloadBean.StickerTypeVOBean stickerTypeBean;
    public StickerDownloadBean stickerBean;


    @Override
    public Object clone() {
        StickerPanelItem stickerPanelItem = null;
        try {
            stickerPanelItem = (StickerPanelItem)super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickerPanelItem;
    }

    public StickerPanelItem() {

    }

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
