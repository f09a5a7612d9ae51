/*
 * Binds one downloadable sticker cell in a RecyclerView: its cover, a size label in megabytes, and
 * either a download marker or a loading animation, depending on the state of the download task
 * found by the sticker's content URL. Tapping an idle task starts the download with a
 * DownloadTaskListener attached. Tapping a completed task takes a regular file from the task's
 * target directory, stores its path in the item's label and forwards the click to the item's own
 * listener. The listener is removed from the previous task on rebind and on detach.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.subtitle.StickerDownloadManager;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;
import com.iqiyi.snap.utils.PicUtil;

import java.io.File;

public class StickerDownloadItemView extends BaseRvItemView {

    protected ImageView imageStickerCoverView;
    protected LottieAnimationView lavStickerLoadingView;
    protected ImageView imageStickerNeedDownView;
    protected View rootView;
    protected TextView textView;

    /**
     * DownloadTaskListener stops the animation and removes itself from the task when the task
     * starts or fails.
     */
    private StickerDownloadManager.DownloadListener downloadTaskListener = null;

    /**
     * Set asynchronously by the getTask callback in setView. Until then clicks on the cell do
     * nothing.
     */
    private StickerDownloadManager.Task downloadTask = null;
    private Boolean isDownloading;
    private double stickerSizeMb;

    public StickerDownloadItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public StickerDownloadItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    public void onDetached() {
        logDebug("onDetached()");
        // Unhooks the listener so a task that is still running no longer drives a view that has
        // left the list.
        if (downloadTask != null) {
            downloadTask.removeListener(downloadTaskListener);
        }
    }

    @Override
    protected String tag() {
        return "StickerDownloadItemView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_sticker_download;
    }

    @Override
    protected void initView(Context context, View view) {
        rootView = view;
        imageStickerCoverView = view.findViewById(R.id.iv_sticker_cover);
        lavStickerLoadingView = view.findViewById(R.id.lav_sticker_loading);
        imageStickerNeedDownView = view.findViewById(R.id.iv_sticker_need_download);
        textView = view.findViewById(R.id.tv_sticker_size);
    }

    /**
     * Sets all four RecyclerView margins to getPx(4). It runs at the end of every setView, even
     * when no sticker item is bound.
     */
    protected void adjustUI() {
        RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        rvParams.leftMargin = getPx(4);
        rvParams.rightMargin = getPx(4);
        rvParams.topMargin = getPx(4);
        rvParams.bottomMargin = getPx(4);
    }

    /**
     * Hides the size label and download marker first, so only the animation shows while
     * downloading.
     */
    private void playLottie() {
        showLoadStatus(false);
        lavStickerLoadingView.setVisibility(View.VISIBLE);
        lavStickerLoadingView.setAnimation(R.raw.lottie_sticker_download_loading);
        lavStickerLoadingView.playAnimation();
        isDownloading = true;
    }

    /**
     * Package-visible so DownloadTaskListener can stop the animation from task callbacks.
     */
    final void cancelLottie() {
        lavStickerLoadingView.clearAnimation();
        lavStickerLoadingView.setVisibility(View.GONE);
        isDownloading = false;
    }

    final void showLoadStatus(Boolean isShowLoadStatus) {
        if (isShowLoadStatus) {
            textView.setVisibility(View.VISIBLE);
            imageStickerNeedDownView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            imageStickerNeedDownView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setView() {
        // With no data the cell is left as is, and its margins are not adjusted either.
        if (getData() == null) {
            return;
        }
        StickerPanelItem stickerItem = (StickerPanelItem) getInfo().getData();
        // A recycled view stops following the task of its previous item. A new listener is built
        // only while no task has been resolved for this view.
        if (downloadTask != null) {
            downloadTask.removeListener(downloadTaskListener);
        } else {
            downloadTaskListener = new DownloadTaskListener(this);
        }

        if (stickerItem != null) {

            // The byte count comes from the bean's type object. A missing type gives 0, which ends
            // in an empty label.
            double sizeBytes = (stickerItem.stickerBean.stickerTypeVOBean == null) ? 0
                    : stickerItem.stickerBean.stickerTypeVOBean.size;

            // Two divisions by 1024 turn bytes into megabytes. For example, 2,621,440 becomes 2560
            // and then 2.5, which is formatted with one decimal as "2.5".
            sizeBytes = sizeBytes / 1024;

            stickerSizeMb = sizeBytes / 1024;

            String stickerSizeMbString = String.format("%.1f", stickerSizeMb);


            // Sizes under 1 MB are not written, so the label is cleared.
            if (stickerSizeMb >= 1.0) {
                textView.setText(stickerSizeMbString);
            } else {
                textView.setText("");
            }

            PicUtil.setImagePath(getContext(), imageStickerCoverView, stickerItem.stickerBean.coverUrl);
            final String contentUrl = stickerItem.stickerBean.contentUrl;
            // The task can arrive later, so it is used only if the cell still holds the same item
            // object, since the view may have been rebound meanwhile.
            StickerDownloadManager.getInstance().getTask(contentUrl, task -> {
                if (task != null && getInfo().getData() == stickerItem) {
                    downloadTask = task;
                    // Completed hides the marker, and Idle shows it. Any other state is treated as
                    // running: the listener is attached and the animation plays, returning before
                    // isDownloading is cleared.
                    if (downloadTask.getInfo().status == StickerDownloadManager.TaskStatus.Completed) {
                        showLoadStatus(false);
                    } else if (downloadTask.getInfo().status != StickerDownloadManager.TaskStatus.Idle) {
                        downloadTask.addListener(downloadTaskListener);
                        playLottie();
                        return;
                    } else {
                        showLoadStatus(true);
                    }
                    isDownloading = false;
                }

            });
            // Replaced on every bind, so the click acts on this bind's stickerItem.
            getView().setOnClickListener(v -> {
                if (downloadTask == null) {
                    return;
                }
                // The animation and listener are set up before start(), so the task's start or
                // error callbacks reach this view.
                if (downloadTask.getInfo().status == StickerDownloadManager.TaskStatus.Idle) {
                    playLottie();
                    downloadTask.addListener(downloadTaskListener);
                    downloadTask.start();
                } else if (downloadTask.getInfo().status == StickerDownloadManager.TaskStatus.Completed) {
                    // targetPath is read as a directory. File.listFiles gives no defined order, so
                    // "first file" means whichever entry it returns first.
                    File dir = new File(downloadTask.getInfo().targetPath);
                    // TODO:每次都遍历，效率问题？
                    if (dir.exists() && dir.isDirectory()) {
                        File[] contentList = dir.listFiles(new NonDirectoryFilter(StickerDownloadItemView.this));
                        if (contentList != null && contentList.length > 0) {
                            // The path is stored on the same object the list fragment keeps in its
                            // stickers, so the item passed on by the item's click listener carries
                            // it.
                            stickerItem.label = contentList[0].getAbsolutePath();
                            stickerItem.getClickListener().onClick(getView());
                        }
                    }
                }
            });
        }

        adjustUI();
    }


}
