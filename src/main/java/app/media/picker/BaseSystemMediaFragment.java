/*
 * Base page that shows device media in a three-column grid, shared by the image and video pages
 * that supply the scan and the preview. A scan callback puts the filtered results in pendingItems,
 * then a main-thread task copies them into items, the list the adapter shows, and notifies the
 * adapter. In multi-select mode a click opens a preview for result, and onActivityResult applies
 * the choice it returns. In single-select mode a click returns the path at once or first sends it
 * through a crop flow. Arguments must be read before the title bar, grid and bottom bar are built,
 * because singleSelect shapes all three.
 */
package app.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.i.p.d.recordcontrol.RecordControlView;
import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;
import app.media.select.MediaSelectAdapter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.usercenter.CropImageFragment;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseSystemMediaFragment extends BaseUiFragment {
    FrameLayout bottomBarLayout;
    RecordControlView bottomBar;
    /**
     * Grid position of the item last sent to preview; onActivityResult selects or deselects this
     * same position when the preview returns.
     */
    int clickedIndex;
    private int fromType;
    /**
     * The list given to the adapter itself, so publishItems changes what the grid shows by
     * mutating it in place.
     */
    final List<MediaItem> items = new ArrayList<>();
    MediaSelectAdapter mediaAdapter;
    /**
     * Scan results that passed isExcluded, waiting for publishItems to run on the main thread.
     */
    final List<MediaItem> pendingItems = new ArrayList<>();
    /**
     * Carries paths picked in single-select mode into the crop flow; it has a subscriber only when
     * needCrop is set.
     */
    PublishSubject<String> pathSubject = PublishSubject.create();
    private RecyclerView recyclerView;
    /**
     * Selection index reported with the last click; onActivityResult compares it with the
     * preview's selected_index to detect a changed selection.
     */
    int selectedIndexBase;
    boolean singleSelect = false;
    private int videoDuration = -1;
    boolean needCrop = false;

    /**
     * Returns only the items the adapter marks as selected, not the whole grid.
     */
    public List<MediaItem> getItems() {
        return this.mediaAdapter.getSelectedItems();
    }

    protected abstract void addQueryCallback(MediaScanner.ScanCallback scanCallback);

    /**
     * Opens the subclass's preview for result; its request code must be one that onActivityResult
     * accepts.
     */
    protected abstract void queryMedia(String path, boolean isChecked, int clickedIndex, int selectedIndexBase);

    protected void initTitleBar(View view) {
        ConstraintLayout titleBar = (ConstraintLayout) view.findViewById(R.id.cl_titleBar);
        // Single-select pages show their own title bar with a back button; multi-select pages hide
        // it.
        if (this.singleSelect) {
            ImageView backButton = (ImageView) view.findViewById(R.id.iv_left_btn);
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            backButton.setOnClickListener(new BackClickListener(this));
            titleText.setText("相册");
            return;
        }
        titleBar.setVisibility(View.GONE);
    }

    private void readArguments() {
        // Arguments arrive as longs and are narrowed to int; video_duration is read only when
        // from_type is 1, otherwise it stays -1.
        this.fromType = (int) getLongParam("from_type");
        if (this.fromType == 1) {
            this.videoDuration = (int) getLongParam("video_duration");
        }
        this.singleSelect = getBooleanParam("is_select_single");
        this.needCrop = getBooleanParam("need_crop");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_system_media;
    }

    @Override
    public String getLogTag() {
        return "SelectSystemMediaFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume as well as from initViews, so a scan can run more than once; each
        // result rebuilds pendingItems from scratch, so repeats do not duplicate items.
        loadMediaIfPermitted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadMediaIfPermitted() {
        // Without storage permission nothing is scanned; the upload picker calls this again after
        // its permission request completes.
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            queryMedia();
        }
    }

    private void queryMedia() {
        addQueryCallback(new MediaQueryCallback(this));
    }

    private void initArguments() {
        readArguments();
    }

    private void initRecycler(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_media_list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int paddingHorizontal = DisplayUtils.dpToPx(getContext(), 3.0f);
        int paddingVertical = DisplayUtils.dpToPx(getContext(), 2.0f);
        this.recyclerView.setPadding(paddingHorizontal, paddingVertical, 0, 0);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        // The adapter is built here because initAdapter attaches it to the recycler that was just
        // set up.
        initAdapter();
    }

    private void initBottomBarView(View rootView) {
        this.bottomBarLayout = (FrameLayout) rootView.findViewById(R.id.fl_select_sys_media_bottom_bar);
        initBottomBar();
    }

    private void initBottomBar() {
        // Only multi-select pages get the bottom strip of chosen items; it starts hidden, and
        // onCountChanged shows it once the count is above zero.
        if (!this.singleSelect) {
            this.bottomBar = RecordControlView.create(getActivity(), this.bottomBarLayout, new MediaBottomBarListener(this));
            this.bottomBarLayout.addView(this.bottomBar.getView());
            hideBottomBar();
        }
    }

    /**
     * The null check covers single-select pages, which never create the bottom bar.
     */
    final void hideBottomBar() {
        RecordControlView recordControlView = this.bottomBar;
        if (recordControlView != null) {
            recordControlView.hide();
        }
    }

    final void showBottomBar() {
        RecordControlView recordControlView = this.bottomBar;
        if (recordControlView != null) {
            recordControlView.show();
        }
    }

    private void initAdapter() {
        this.mediaAdapter = new MediaSelectAdapter(this.items, this.singleSelect, new MediaItemListener(this));
        this.recyclerView.setAdapter(this.mediaAdapter);
    }

    final void refreshItems() {
        publishItems();
    }

    private void publishItems() {
        // An empty scan result leaves the current grid as it is instead of clearing it.
        if (!this.pendingItems.isEmpty()) {
            this.items.clear();
            this.items.addAll(this.pendingItems);
            notifyAdapter();
        }
    }

    protected void notifyAdapter() {
        // Skipped when the fragment has no activity; otherwise the change notice runs on the UI
        // thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new NotifyDataRunnable(this));
        }
    }

    /**
     * Hook for subclasses to drop scanned items; the base keeps every item.
     */
    protected boolean isExcluded(MediaItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(getLogTag(), "onActivityResult : " + requestCode + ", " + resultCode + ", " + this.fromType);
        // 101 comes from the photo preview, 102 from the video preview. Even
        // when close_activity finishes the page, the selection below is still applied.
        if ((requestCode == 101 || requestCode == 102) && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("close_activity", false)) {
                finishActivity();
            }
            boolean isChecked = data.getBooleanExtra("is_checked", false);
            int selectedIndex = data.getIntExtra("selected_index", -1);
            if (isChecked) {
                // Example: the item was clicked with selection index 2 and the preview returns 3,
                // so it is deselected first and then selected; if either index is -1 or both
                // match, it is only selected.
                if (isSelectionChanged(this.selectedIndexBase, selectedIndex)) {
                    this.mediaAdapter.deselectItem(this.clickedIndex);
                }
                this.mediaAdapter.selectAt(this.clickedIndex);
                return;
            }
            this.mediaAdapter.deselectItem(this.clickedIndex);
        }
    }

    private boolean isSelectionChanged(int oldIndex, int newIndex) {
        // A -1 on either side means no index is known, which counts as unchanged.
        if (oldIndex == -1 || newIndex == -1 || newIndex == oldIndex) {
            return false;
        }
        return true;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);
        rootView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        // Arguments come first because singleSelect and needCrop decide how the title bar, bottom
        // bar and crop subscription are set up.
        initArguments();
        initTitleBar(rootView);
        // The recycler and adapter must exist before loading, since publishing results notifies
        // mediaAdapter.
        initRecycler(rootView);
        initBottomBarView(rootView);
        loadMediaIfPermitted();
        if (this.needCrop) {
            // Each path pushed by a single-select click goes through the crop result flow, and the
            // path that flow emits is returned to the caller.
            this.pathSubject.compose(CropImageFragment.Companion.createResultTransformer(this, false)).subscribe((Consumer<String>) path -> {
                returnPath(path);
            });
        }
    }

    final void returnPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("media_path", path);
        // -1 equals Activity.RESULT_OK; the caller reads the chosen file from media_path.
        setActivityResultSafe(-1, intent);
        finishActivity();
    }
}
