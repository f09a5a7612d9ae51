/*
 * Manages two popups for a video work: an action menu with edit and delete entries, and a delete
 * confirmation dialog. Both are created on demand and kept in fields, so isShowing and dismissAll
 * can check whichever is on screen. The listener classes receive this controller together with the
 * work data.
 */
package com.iqiyi.snap.ui.camera.view;

import android.app.Dialog;
import android.view.ViewGroup;

import app.camera.config.DraftStore;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.UiAlertDialog;

public class VideoMenuController {

    private MenuView menu;
    private ViewGroup parentView;
    BaseUiFragment fragment;
    UiAlertDialog deleteDialog;

    public VideoMenuController(BaseUiFragment fragment, ViewGroup parentView) {
        this.parentView = parentView;
        this.fragment = fragment;
        DraftStore.getInstance();
    }

    /**
     * 展示确认删除视频的dialog
     */
    final void showDeleteConfirm(Object data){
        // A new dialog is built on every call unless one is already showing, so repeated taps
        // never stack two confirmations.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
            builder.setMessage(R.string.works_delete_video_tips);
            builder.setFirstButton(R.string.common_cancel, new DialogDismissClickListener(this));
            builder.setThirdButton(R.string.common_delete, new DialogConfirmClickListener(this, data));

            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    public void showVideoMenu(Object workData) {
        // Returns early while a menu is showing. Otherwise a fresh MenuView replaces any earlier
        // one.
        if (menu != null && menu.isShowing()) return;
        menu = new MenuView(fragment, parentView);
        menu.addItem(R.string.works_edit_video, new ItemActionClickListener(this, workData));
        menu.addItem(R.string.works_delete_video, new TagClickListener(this, workData));
        menu.populateButtons();
        if (!menu.isShowing()) menu.showWithAnimation();
    }

    public void setMenuDismissListener(Runnable listener) {
        // Dismisses a showing menu with animation and hands the runnable to that dismissal. With
        // no visible menu, nothing happens and the runnable goes unused.
        if (menu != null && menu.isShowing()) {
            menu.dismissWithAnimation(listener);
        }
    }

    public boolean isShowing() {
        return (deleteDialog != null && deleteDialog.isShowing()) || (menu != null && menu.isShowing());
    }

    /**
     * Closes only one popup per call, giving the dialog priority over the menu. The result tells
     * the caller whether anything was dismissed.
     */
    public boolean dismissAll() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            return true;
        } else if (menu != null && menu.isShowing()) {
            menu.dismissWithAnimation();
            return true;
        }
        return false;
    }
}
