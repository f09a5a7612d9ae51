/*
 * Base for paged music pickers. Subclasses supply the page fetch, the title bar and the selection
 * handling, while this class keeps the track list, the downloads and preview playback. Pages are
 * merged into a key-ordered map and rebuilt into rows on the UI thread. Tapping a row downloads
 * the track first, asking for storage permission if needed, and then plays or selects it. Download
 * and player callbacks report back through findItemIndex, notifyItemChanged and the shared playing
 * and downloading fields.
 */
package app.music.hotpicker;

import android.view.LayoutInflater;
import android.view.View;

import app.download.BaseDownloadManager;
import app.download.MusicDownloadManager;
import app.music.model.MusicTrackItem;
import app.music.player.MusicPlayer;
import app.net.util.NetworkUtils;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Callback;

//音乐列表类

public abstract class MusicListFragment extends BaseRvFragment {

     /**
      * Set by the pull listener before a header refresh so that finishRefreshLoad closes the
      * header indicator; loadMorePending does the same for the footer.
      */
     boolean refreshPending = false;

     boolean loadMorePending = false;

     /**
      * Keyed by track key in insertion order; a later page that repeats a key replaces that entry
      * in place instead of adding a row.
      */
     private Map<String, MusicTrackItem> uiMusicInfoMap = new LinkedHashMap<>(); //热门音乐列表数据

     private MusicDownloadManager downloadManager;
     private MusicPlayer player;

     MusicTrackItem playingItem; //当前播放音乐
     /**
      * Offset for the next page request: it is reset to 0 on refresh and taken from each response.
      */
     private long nextIndex = 0;
     private boolean hasMore = true;
     /**
      * True while a storage permission request is outstanding; it is cleared on resume and when
      * the result arrives.
      */
     private AtomicBoolean permissionRequested = new AtomicBoolean(false);
     /**
      * Row positions waiting for the permission result, kept in tap order without duplicates.
      */
     private Set<Integer> pendingPermissionPositions = new LinkedHashSet<>();
     private Object permissionLock = new Object();
     /**
      * Position of the row last started by playAt, or -1 before any playback; together with
      * playingItem it lets onStart reset the previous row.
      */
     int playingPosition = -1; //当前播放index


     /**
      * Positions tapped while their track was undownloaded; a position still here when its
      * download completes is played at once. Guarded by downloadLock, which the download callback
      * also takes.
      */
     Set<Integer> downloadingPositions = new HashSet<>();  //正在下载
     Object downloadLock = new Object();

    @Override
    public String getLogTag() {
        return "PresentMusicFragment";
    }

     protected abstract void fetchMusicPage(long offset, int limit, Callback<MusicInfoBean> callback);

     protected abstract void initTitleBar();

     protected abstract void onMusicSelected(MusicTrackItem musicTrackItem);

    @Override
    protected int getLoadingColor() {
        return this.getContext().getResources().getColor(R.color.color14);
    }

    protected void onSetupExtra() {
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);
        rootView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        // The download manager and the player are assigned here; the download and playback methods
        // use them without null checks, so this must run before any tap.
        initPlayers();
        initTitleBar();
        onSetupExtra();
        setupRefresh();
    }


    protected void initPlayers() {
        this.downloadManager = MusicDownloadManager.getInstance();
        this.player = MusicPlayer.getInstance();
    }

    /**
     * Permits a new download only while the shared manager is not busy.
     */
    public boolean hasDownloadPermission() {
        return !this.downloadManager.isBusy();
    }

    public void bindDownload(MusicTrackItem track, BaseDownloadManager.DownloadListener listener) {
        this.downloadManager.download(track, listener);
    }

    @Override
    public void logObtainMessage(int code, Object data) {
        super.logObtainMessage(code, data);
        // data carries the tapped row's position as an Integer.
        int index = (int) data;
        BaseRvItemInfo itemInfo = getItems().get(index);
        MusicTrackItem track = (MusicTrackItem) itemInfo.getData();
        if (track == null) {
            return;
        }
        BaseDownloadManager.DownloadState state = track.getDownloadState();
        // Both codes start a download of an undownloaded track and remember its position so it
        // plays when the download completes. For a downloaded track, 100716 toggles preview
        // playback and 601 hands the track to onMusicSelected.
        switch (code) {
            case 100716:
                if (state == BaseDownloadManager.DownloadState.UnDownloaded) {
                    synchronized (this.downloadLock) {
                        this.downloadingPositions.add(index);
                    }
                    requestDownload(index);
                } else if (state == BaseDownloadManager.DownloadState.Downloading) {
                    showTipRes(R.string.music_downloading);
                } else if (state == BaseDownloadManager.DownloadState.Downloaded) {
                    togglePlay(index);
                }
                return;
            case 601:
                if (state == BaseDownloadManager.DownloadState.UnDownloaded) {
                    synchronized (this.downloadLock) {
                        this.downloadingPositions.add(index);
                    }
                    requestDownload(index);
                } else if (state == BaseDownloadManager.DownloadState.Downloading) {
                    showTipRes(R.string.music_downloading);
                } else if (state == BaseDownloadManager.DownloadState.Downloaded) {
                    onMusicSelected(track);
                }
                return;
            default:
                return;
        }
    }


    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> arrayList) {
        refreshData();
    }


    @Override
    public void onPause() {
        super.onPause();
        pausePlaybackOnLeave();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.permissionRequested.set(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With no more pages, it closes the indicators and shows a tip instead of sending a request.
     */
    protected void loadMore() {
        if (this.hasMore) {
            loadMusicPage(this.nextIndex, 20);
            return;
        }
        finishRefreshLoad();
        showTipRes(R.string.common_no_more);
    }

    protected void refreshData() {
        // The map and the offset are reset first, so this request always starts at 0.
        resetList();
        loadMusicPage(this.nextIndex, 20);
    }

    /**
     * Shows the loading dialog unless the list already starts with a track row (view type 10), so
     * refreshing a filled list keeps the rows visible.
     */
    private void clearListIfNeeded() {
        if (getItems().size() > 0) {
            BaseRvItemInfo itemInfo = getItems().get(0);
            if (itemInfo.getViewType() == 10) {
                return;
            }
        }

        showLoadingDialog();
    }


    private void resetList() {
        this.uiMusicInfoMap.clear();
        setNextIndex(0L);
        setHasMore(true);
    }

    private void loadMusicPage(long offset, int limit) {
        // Offline, the rows are cleared and the indicators closed without any request.
        if (!NetworkUtils.isConnected()) {
            clearListIfNeeded();
            getItems().clear();
            postFinishRefresh();
        } else {

            clearListIfNeeded();
            MusicInfoCallback callback = new MusicInfoCallback(this);
            fetchMusicPage(offset, limit, callback);
        }
    }

    final void onLoadFailed() {
    }

    final void postFinishRefresh() {
        runOnUiThreadSafe(new RefreshDoneRunnable(this));
    }

    /**
     * Called from the request callback. The map and paging fields are updated here, and the rows
     * are rebuilt on the UI thread. Example: a page whose data.index is 20 and whose hasMore is
     * true makes the next loadMore request start at offset 20.
     */
    void applyMusicInfo(MusicInfoBean responseBean) {
        for (MusicInfoBean.AudioVOBean bean : responseBean.data.content) {
            MusicTrackItem track = MusicTrackItem.fromAudioBean(bean);
            this.uiMusicInfoMap.put(track.getKey(), track);
        }
        setNextIndex(responseBean.data.index);
        setHasMore(responseBean.data.hasMore);
        runOnUiThreadSafe(new UpdateDataRunnable(this));
    }

    final void updateDataOnUi() {
        updateData();
    }

    /**
     * Each flag closes only its own indicator and is then cleared, so calling this again does
     * nothing extra.
     */
    protected void finishRefreshLoad() {
        if (this.refreshPending) {
            getRecyclerView().finishHeaderRefresh();
            this.refreshPending = false;
        }
        if (this.loadMorePending) {
            getRecyclerView().finishFooterRefresh();
            this.loadMorePending = false;
        }
    }

    /**
     * Replaces every row with one type-10 row per non-null track, in map order, then redraws.
     */
    private void updateData() {
        if (this.uiMusicInfoMap == null) {
            Logger.logDebug(getLogTag(), "updateData, uiMusicInfoMap is null");
            return;
        }
        if (!getItems().isEmpty()) {
            getItems().clear();
        }
        Logger.logDebug(getLogTag(), "updateData: uiMusicInfoMap.size() = " + this.uiMusicInfoMap.size());
        for (MusicTrackItem track : this.uiMusicInfoMap.values()) {
            if (track != null) {
                BaseRvItemInfo itemInfo = new BaseRvItemInfo(track, 10);
                getItems().add(itemInfo);
            }
        }
        updateView();
    }

    float calcProgress(long downloaded, long total) {
        // Example: 512 of 2048 bytes gives 0.25, while a total of 0, a negative downloaded count,
        // or 3000 of 2048 bytes all give 0.
        if (total <= 0 || downloaded < 0 || downloaded > total) {
            return 0.0f;
        }
        return ((float) downloaded) / ((float) total);
    }

    protected void setupRefresh() {
        getBodyLayout().setBackgroundResource(R.color.color14);
        getRecyclerView().setCanPullDown(true);
        getRecyclerView().setCanPullUp(true);
        getRecyclerView().setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * A denied permission only shows a tip; queued positions are dropped, not retried. With as many
     * downloads running as the manager allows, only the "too many" tip is shown.
     */
    private void handleDownloadPermission(int index, boolean permissionGranted) {
        if (!permissionGranted) {
            showTipRes(R.string.no_storage_permission);
        } else if (!asMusicFragment().hasDownloadPermission()) {
            showTipRes(R.string.music_downloading_too_much);
        } else {
            startDownload(index);
        }
    }

    private MusicListFragment asMusicFragment() {
        // Casts getFragment to this class to ask whether a new download may start.
        return (MusicListFragment) getFragment();
    }

    /**
     * Fast path when the permission is already held. Otherwise the check is repeated under
     * permissionLock, so a result that arrived in the meantime starts the download instead of
     * queuing it.
     */
    private void requestDownload(int index) {
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            handleDownloadPermission(index, true);
            return;
        }
        synchronized (this.permissionLock) {
            if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                handleDownloadPermission(index, true);
            } else {
                this.pendingPermissionPositions.add(index);
            }
        }
        // only one permission request at a time; pending positions are handled on its result
        if (!this.permissionRequested.getAndSet(true)) {
            // The emitted value is ignored; onPermissionResult checks the permission again itself.
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE").subscribe((data) -> {
                onPermissionResult();
            });
        }
    }

    private void startDownload(int index) {
        // The row is marked Downloading before the download is bound, so a second tap shows the
        // in-progress tip instead of starting another download.
        BaseRvItemInfo itemInfo = getItems().get(index);
        MusicTrackItem track = (MusicTrackItem) itemInfo.getData();
        track.setDownloadState(BaseDownloadManager.DownloadState.Downloading);
        notifyItemChanged(index);
        bindDownload(track, new MusicDownloadCallback(this, track, index));
    }

    /**
     * Applies one permission outcome to every queued position in tap order. The queue is cleared
     * while the lock is still held, so no position can be queued between the handling and the
     * clearing.
     */
    private void retryPendingPermissions(boolean permissionGranted) {
        synchronized (this.permissionLock) {
            for (Integer position : this.pendingPermissionPositions) {
                handleDownloadPermission(position, permissionGranted);
            }
            this.pendingPermissionPositions.clear();
        }
    }

    private void setNextIndex(long index) {
        this.nextIndex = index;
    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void pausePlaybackOnLeave() {
        // Only a track that is actually Playing gets paused; a Paused or Idle track is left alone.
        if (this.playingPosition != -1 && this.playingItem != null && this.playingItem.getPlayState() == MusicPlayer.PlayerState.Playing) {
            this.playingItem.setPlayState(MusicPlayer.PlayerState.Paused);
            notifyItemChanged(this.playingPosition);
            pausePlayer();
        }
    }

    private void pausePlayer() {
        this.player.pause();
    }


    private void resumePlayer() {
        this.player.resume();
    }


    private void onPermissionResult() {
        // The flag is cleared before the queue is drained, so a later tap can request the
        // permission again.
        this.permissionRequested.set(false);
        retryPendingPermissions(hasPermission("android.permission.WRITE_EXTERNAL_STORAGE"));
    }


    /**
     * Linear search by track key that returns -1 when no row matches; every row must hold
     * MusicTrackItem data.
     */
    int findItemIndex(MusicTrackItem track) {
        for (int index = 0; index < getItems().size(); index++) {
            BaseRvItemInfo rvItemInfo = getItems().get(index);
            MusicTrackItem data = (MusicTrackItem) rvItemInfo.getData();
            if (track.getKey().contentEquals(data.getKey())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Cycles the row's play state: Idle starts playback, Playing pauses and Paused resumes. Other
     * states and out-of-range positions do nothing. The state is set and the row redrawn before
     * the player is called.
     */
    void togglePlay(int position) {
        if (position < getItems().size()) {
            BaseRvItemInfo itemInfo = getItems().get(position);
            MusicTrackItem track = (MusicTrackItem) itemInfo.getData();
            MusicPlayer.PlayerState state = track.getPlayState();
            if (state == MusicPlayer.PlayerState.Idle) {
                track.setPlayState(MusicPlayer.PlayerState.Playing);
                notifyItemChanged(position);
                playAt(position);
            } else if (state == MusicPlayer.PlayerState.Playing) {
                track.setPlayState(MusicPlayer.PlayerState.Paused);
                notifyItemChanged(position);
                pausePlayer();
            } else if (state == MusicPlayer.PlayerState.Paused) {
                track.setPlayState(MusicPlayer.PlayerState.Playing);
                notifyItemChanged(position);
                resumePlayer();
            }
        }
    }


    /**
     * Starts the shared player on this track and records it as current; the callback keeps this
     * position so it can reset the row when playback ends.
     */
    private void playAt(int position) {
        BaseRvItemInfo itemInfo = getItems().get(position);
        MusicTrackItem track = (MusicTrackItem) itemInfo.getData();
        this.player.play(track, new MusicPlayerCallback(this, track, position));
        this.playingPosition = position;
        this.playingItem = track;
    }

}
