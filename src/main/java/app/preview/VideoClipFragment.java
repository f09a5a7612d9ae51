/*
 * Lets the user trim one or more videos, either before upload or when returning to an editor. The
 * video paths come from the argument URI query, each becomes a clip in clipManager, and a
 * horizontal list switches between clips when there is more than one. The clipper view reports
 * handle drags through onClipChanged, which stores the selected clip's range and replays that
 * window, while onProgress2 and fastSeek move playback with throttled seeks. Confirming runs
 * startClipping, which trims the clips one after another through clipSegment and handleClipResult,
 * then returns the joined output paths as the activity result.
 */
package app.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.evneria.Previewer;
import app.system.SystemInfoService;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activityresult.ActivityResult;
import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.preview.widget.VideoClipper;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.ViewUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.ObservableTransformer;

/**
 * Serves as the clipper's clip, frame and progress callback, so every edit acts on the clip at
 * selectedIndex2.
 */
public class VideoClipFragment extends BasePreviewFragment implements VideoClipper.ClipCallback, VideoFrameViewer.ProgressCallback {

    protected VideoClipper clipper;
    protected TextView uploadText;
    protected TextView durationText;
    protected View loadingView;
    protected View playButton;
    protected LottieAnimationView loadingAnimation;
    protected UiAlertDialog dialog;

    protected RecyclerView listView;
    protected ClipListAdapter adapter;

    protected List<String> videoPaths = new ArrayList<>();
    /**
     * Longest clip the clipper allows when there is a single video. initViews may lower it, and it
     * is ignored when several videos are loaded.
     */
    protected int durationLimit = 300000;
    protected boolean fromEdit = false;

    /**
     * Index into clipManager of the clip being edited. List adapter positions are this plus one,
     * because position 0 is a spacer.
     */
    protected int selectedIndex2;
    protected Handler handler;
    /**
     * Start and end of the last committed trim window, in clip time. It stays null until a drag
     * finishes, and seekPlayer then uses an offset of 0.
     */
    protected float[] progressRange = null;
    private String outputPrefix;
    private List<String> clipPaths;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_clip;
    }

    @Override
    public String getLogTag() {
        return "VideoClipFragment";
    }

    @Override
    public boolean handleBackPressed() {

        // Returning false leaves back handling to the caller when the page was opened from the
        // editor. Otherwise the press is consumed, and changed trims bring up the exit dialog.
        if (fromEdit) {
            return false;
        } else {
            if (hasClipChanged()) {
                showExitDialog();
            } else {
                finishActivity();
            }
            return true;
        }
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.NLEClip;
    }

    @Override
    protected void refreshPreview() {
        Logger.logDebug(getLogTag(), "onInited");
        // adapter exists only when there is more than one video, so covers are loaded only in that
        // case.
        if (adapter != null) {
            initPlayer();
        }
        clipper.setObtainFrameCallback(this);
        // Several videos get no length cap, and a single video is limited to durationLimit.
        clipper.setClipDurationLimit(videoPaths.size() > 1 ? Integer.MAX_VALUE : durationLimit, null);
        clipper.setClipCallback(this);
        clipper.setProgressCallback(this);

        startPlaybackByMode();
    }

    @Override
    public Bitmap getFrame(long timestamp) {
        return clipManager.getClip(selectedIndex2).getFrame(timestamp);
    }

    @Override
    public void onClipChanged(float start, float end, VideoClipper.DragHandle dragHandle, boolean finish) {
        Logger.logDebug(getLogTag(), "onClipped : " + start + ", " + end + ", " + finish);
        // The range is stored in clip time: with a duration of 10000, start 0.2 and end 0.7 give a
        // range of [2000, 7000].
        if (clipManager.getClip(selectedIndex2) != null) {
            if (clipManager.getClip(selectedIndex2).range == null) {
                clipManager.getClip(selectedIndex2).range = new long[2];
            }
            clipManager.getClip(selectedIndex2).range[0] = (long) (getSelectedDuration() * start);
            clipManager.getClip(selectedIndex2).range[1] = (long) (getSelectedDuration() * end);
        }

        clipper.setProgressRange(new float[]{start, end});
        // On release the window is committed and previewed from its start; in that example
        // startPreview gets offset 2000 and length 5000.
        if (finish) {
            progressRange = new float[]{getSelectedDuration() * start, getSelectedDuration() * end};
            startPreview(selectedIndex2, (int) progressRange[0], (int) (progressRange[1] - progressRange[0]), true);
        } else {
            // While dragging, playback pauses and only the start handle or a scroll moves the
            // playhead, so dragging the end handle leaves the view where it is.
            if (player.previewer.getState() == Previewer.PlayState.Playing) {
                player.previewer.pause();
            }

            if (dragHandle == VideoClipper.DragHandle.Scroll || dragHandle == VideoClipper.DragHandle.Start) {
                clipper.setProgress(start);
                fastSeek(start);
            }
        }

        // The total of all clip lengths is divided by 1000 and shown with one decimal.
        durationText.setText(String.format("%.01f", clipManager.sumClipLengths() / 1000f));
        if (adapter != null) {
            // The offset of one skips the leading spacer row.
            adapter.notifyItemChanged(selectedIndex2 + 1, -1);
        }
    }

    @Override
    public void onProgress2(float progress, boolean seeking) {
        // seeking is the viewer's commit flag, true once the finger lifts: the previewer then
        // resumes. While the drag lasts, playback is paused before the seek.
        if (seeking) {
            player.previewer.resume();
        } else if (player.previewer.getState() == Previewer.PlayState.Playing) {
            player.previewer.pause();
        }
        fastSeek(progress);
    }

    @Override
    public void requestFrame(long timeFrame, VideoFrameViewer.FrameCallback callback, Object arg) {
        // The index is captured now, so the frame task reads from the clip that was selected when
        // the frame was requested.
        int index = selectedIndex2;

        previewHandler.post(new FrameLoadTask(this, index, timeFrame, callback, arg));
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);
        Logger.logDebug(getLogTag(), "initView : " + getArgumentUri() + ", " + getArgumentUri().getQuery());

        // The URI query carries the video paths. Both numeric params are optional. A missing or
        // malformed one keeps its default, and each is parsed independently of the other.
        videoPaths.addAll(parseVideoPaths(getArgumentUri().getQuery()));
        try {
            int debugDurationLimit = Integer.parseInt(getQueryParam("video_duration_current"));
            if (debugDurationLimit >= 0) {
                // The remaining allowance is 300000 minus the value passed in, floored at 0. So
                // 120000 gives 180000 and 400000 gives 0, while a negative value leaves the
                // default.
                durationLimit = 300000 - debugDurationLimit;
                durationLimit = durationLimit < 0 ? 0 : durationLimit;
            }

            Logger.logDebug(getLogTag(), "initView : query durationLimit : " + durationLimit);
        } catch (Exception e) {
        }
        try {
            // Any nonzero value marks the page as opened from the editor, which changes the upload
            // label and the back handling.
            fromEdit = Integer.parseInt(getQueryParam("video_clip_from_edit")) != 0;
        } catch (Exception e) {
        }

        handler = new Handler();

        initPreview((SurfaceView) view.findViewById(R.id.video_clip_surface_view));
        view.findViewById(R.id.video_clip_back).setOnClickListener(new ToggleClickListener(this));
        uploadText = view.findViewById(R.id.video_clip_upload);
        uploadText.setText(fromEdit ? R.string.video_clip_finish : R.string.video_clip_upload);
        uploadText.setOnClickListener(new ConfirmClickListener(this));
        playButton = view.findViewById(R.id.video_clip_play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        durationText = view.findViewById(R.id.video_clip_tip_duration);
        clipper = view.findViewById(R.id.video_clip_clipper);
        loadingView = view.findViewById(R.id.video_clip_loading);
        // An empty listener makes the loading overlay clickable, so taps on it do not reach the
        // views beneath.
        loadingView.setOnClickListener(v -> {
        });
        loadingAnimation = view.findViewById(R.id.video_clip_loading_image);
        loadingAnimation.setAnimation(R.raw.lottie_loading);
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        durationText.setTypeface(ViewUtil.loadTypeface(getContext(), "fonts/Gilroy-ExtraBold.otf"));

        if(videoPaths.size() <= 1){
            view.findViewById(R.id.video_clip_multi_video).setVisibility(View.GONE);
        }
        else{
            view.findViewById(R.id.video_clip_multi_video).setVisibility(View.VISIBLE);
            listView = view.findViewById(R.id.video_clip_multi_video_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);

            adapter = new ClipListAdapter();
            listView.setAdapter(adapter);
        }

        // A path whose clip cannot be added stays in videoPaths, so a list row can exist without a
        // clip; onBindViewHolder handles a null clip.
        for(String path:videoPaths){
            if(!clipManager.addClip(path)){
                Logger.logWarning(getLogTag(), "onInited : addClip failed : " + path);
            }
        }

        selectedIndex2 = 0;
    }

    @Override
    public void onStateChanged(Previewer.PlayState playState) {
        super.onStateChanged(playState);

        playButton.setBackgroundResource(playState == Previewer.PlayState.Playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    protected void startNleClipPreview(int preClipCount, int preClipStart, int preClipDuration, boolean seekOnly) {
        super.startNleClipPreview(preClipCount, preClipStart, preClipDuration, seekOnly);
        PreviewClipManager.Clip[] clips = clipManager.getClips();
        // Moves clipOffset back by the lengths of the clips before the previewed one, so two
        // earlier clips of 3000 and 4000 lower it by 7000.
        for(int n=0; n<preClipCount; ++n){
            clipOffset -= clips[n].duration;
        }
    }

    /**
     * Throttles seeks during a drag. Each call cancels the pending delayed seek, seeks at once if
     * at least 300 ms have passed since the last seek, and otherwise schedules one 50 ms later.
     * Because lastSeekTime starts at -1, the first seek always takes the delayed path. Once a seek
     * has happened, calls arriving every 20 ms still produce a seek about every 300 ms, and the
     * final position is applied 50 ms after the calls stop.
     */
    protected void fastSeek(final float progress) {
        Logger.logDebug(getLogTag(), "fastSeek : " + progress);
        handler.removeCallbacks(seekRunnable);

        long now = SystemInfoService.getInstance().currentTimeMillis();
        if (lastSeekTime > 0 && now - lastSeekTime >= 300) {
            lastSeekTime = now;
            seekPlayer(progress);
            Logger.logDebug(getLogTag(), "fastSeek : maxInterval : " + progress);
        } else {
            seekRunnable.seekProgress = progress;
            handler.postDelayed(seekRunnable, 50);
        }
    }

    private long lastSeekTime = -1;
    /**
     * A single shared runnable, so removeCallbacks cancels the one pending seek.
     */
    private SeekRunnable seekRunnable = new SeekRunnable();

    protected void seekPlayer(float progress) {
        // Converts a fraction of the whole clip into a position within the previewed window:
        // progress 0.5 of 10000 with a window starting at 2000 seeks to 3000.
        player.previewer.seek((int) (progress * getSelectedDuration() - (progressRange != null ? progressRange[0] : 0)));
    }

    protected void initPlayer() {
        new Thread(new CoverLoadTask(this)).start();
    }

    @Override
    public Pair<Long, int[]> getFrameInfo() {
        PreviewClipManager.Clip clip = clipManager.getClip(selectedIndex2);
        return new Pair<>(clip.duration, new int[]{clip.size[0], clip.size[1]});
    }

    protected String buildOutputPrefix() {
        // Output files become this prefix plus the clip index and .mp4, and the timestamp keeps
        // files from separate runs apart.
        return SnapApplication.getInstance().getTempDirPath2() + File.separator + "videoClip_" + SystemInfoService.getInstance().currentTimeMillis() + "_";
    }

    @Override
    public void onDestroy() {
        // Stops the encoder used by clipSegment before base teardown, and the clips are cleared
        // only after that.
        if (player != null) {
            player.encoder.stop();
        }

        super.onDestroy();

        clipManager.clearClips();
    }

    protected long getSelectedDuration() {
        return clipManager.getClip(selectedIndex2).duration;
    }

    protected void showExitDialog() {
        // A fresh dialog is created on every call and replaces the one held in dialog.
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
        builder.setMessage(SnapApplication.getInstance().getString(R.string.video_clip_exit_dlg_title));
        builder.setThirdButton(R.string.video_clip_exit_dlg_confirm, new CancelClickListener(this));
        builder.setFirstButton(R.string.common_cancel, new DismissClickListener(this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onPlayPosition(int position) {
        super.onPlayPosition(position);
        // Playback positions become clipper fractions of the selected clip, so position 2500 of
        // 10000 gives 0.25.
        float progress = (float) position / getSelectedDuration();
        Logger.logDebug(getLogTag(), "onProgressGlobalPosition : " + position + ", " + progress);
        clipper.setProgress(progress);
    }

    protected void startClipping() {
        // Preview stops before encoding starts. Each run gets a new prefix and an empty path list,
        // so a retry after a failure starts over.
        player.previewer.stop();

        outputPrefix = buildOutputPrefix();
        clipPaths = new ArrayList<>();
        clipSegment(0);
    }

    /**
     * Handles the clip at index and nothing more. The method is private, so apart from
     * startClipping only handleClipResult moves on to the next index, which keeps the outputs in
     * clip order.
     */
    private void clipSegment(final int index) {
        if (!isActivityAlive()) {
            Logger.logWarning(getLogTag(), "invokeClip : fragment invalid : " + index);
            return;
        }

        PreviewClipManager.Clip[] clips = clipManager.getClips();
        // An index past the last clip means every clip has succeeded.
        if(index < clips.length){
            final PreviewClipManager.Clip clip = clips[index];
            int[] clipRange = new int[]{0, (int)clip.duration};
            if(clip.range != null){
                clipRange[0] = (int)clip.range[0];
                clipRange[1] = (int)clip.range[1];
            }
            else{
                Logger.logDebug(getLogTag(), "invokeClip : " + index + ", clipRange == null");
            }
            final String clipPath = outputPrefix + index + ".mp4";
            // An untouched range skips encoding, and the task goes to the front of
            // previewHandler's queue so it runs ahead of pending work.
            if(clipRange[0] == 0 && clipRange[1] == clip.duration){
                // No need to clip.
                Logger.logDebug(getLogTag(), "invokeClip : " + index + ", " + clipRange[0] + ", " + clipRange[1] + ", full range");
                previewHandler.postAtFrontOfQueue(new ThumbnailMatchTask(this, clipPath, clip, index));
            }
            else{
                Logger.logDebug(getLogTag(), "invokeClip : " + index + ", " + clipRange[0] + ", " + clipRange[1]);
                // The editor is reset so it holds only this clip's segment before encoding to
                // clipPath.
                player.editor.reset();
                player.editor.addVideoClipAt(clip.path, clipRange[0], clipRange[1]);
                player.encoder.encode(clipPath, new ClipPlaybackListener(this, index, clipPath));
            }
        }
        else if(isActivityAlive()){
            // The output paths are joined into one encoded string under video_path, which
            // clipVideoForResult splits back up before taking the first.
            String resultStr = DeepLinkUrls.joinEncodedParams(clipPaths);
            Logger.logDebug(getLogTag(), "invokeClip : resultStr : " + resultStr);
            Intent intent = new Intent();
            intent.putExtra("video_path", resultStr);
            setActivityResultSafe(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    /**
     * On success the path is recorded and the next clip starts. On failure the loading overlay is
     * hidden, an error tip is shown and upload is enabled again, and paths collected so far stay
     * until the next startClipping.
     */
    void handleClipResult(boolean success, String path, int index){
        if(success){
            clipPaths.add(path);
            clipSegment(index + 1);
        }
        else if(isActivityAlive()) {
            loadingAnimation.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            showTipRes(R.string.video_clip_clip_failed);
            uploadText.setEnabled(true);
        }
    }

    // Opens the clip page for each incoming (path, duration) pair and emits the first clipped path from its result.
    public static ObservableTransformer<Pair<String, Integer>, String> clipVideoForResult(Fragment fragment) {
        // The upstream subscription is made when the transformer is applied, not when the result
        // stream is subscribed, and each pair opens the page with request code 1012.
        return upstream -> {
            upstream.subscribe((Consumer<Pair<String, Integer>>) pair -> {
                String path = pair.first;
                int duration = pair.second;
                ActivityResultHelper.startForResult(fragment,
                        DeepLinkUrls.resolveIntent(fragment.getContext(),
                        DeepLinkUrls.videoClipUrl(new String[]{path}, duration, true)), 1012);
            });
            // Only results for request 1012 with RESULT_OK and data pass, so a cancelled page
            // emits nothing.
            return ActivityResultHelper.observeResult(fragment).filter((Predicate<com.iqiyi.snap.common.activityresult.ActivityResult>) result ->
                    result.resultCode == Activity.RESULT_OK && result.requestCode == 1012 && result.data != null)
                    .map(result -> DeepLinkUrls.splitEncodedParams(result.data.getStringExtra("video_path")).get(0));
        };
    }

    /**
     * A clip counts as changed only if its stored range differs from [0, duration], and a null
     * range means it was never trimmed.
     */
    final boolean hasClipChanged() {
        boolean changed = false;
        PreviewClipManager.Clip[] clips = clipManager.getClips();
        for(PreviewClipManager.Clip clip : clips){
            if(clip.range != null){
                if(clip.range[0] != 0 || clip.range[1] != clip.duration){
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }

    protected void onListItemSelected(int position){
        Logger.logDebug(getLogTag(), "onVideoListItemSelected : " + position);
        int previousIndex = selectedIndex2;
        if(position != previousIndex) {
            selectedIndex2 = position;
            // Both the old and the new row are redrawn so the selection mask moves, and each row
            // sits one past its clip index.
            adapter.notifyItemChanged(previousIndex + 1, -1);
            adapter.notifyItemChanged(selectedIndex2 + 1, -1);

            // Clears every pending task on previewHandler, including frame loads that requestFrame
            // queued for the previous clip.
            previewHandler.removeCallbacksAndMessages(null);
            // The clipper gets no length cap and the new clip's saved range, which may be null.
            clipper.setClipDurationLimit(Integer.MAX_VALUE, clipManager.getClip(selectedIndex2).range);
            clipper.notifyDataSetChanged();
        }
    }

    protected void onListItemDeleted(int position){
        Logger.logWarning(getLogTag(), "onVideoListItemDeleted : " + position);
    }

    protected class ClipListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private int viewType;
        private ImageView thumbnail;
        private View selectionMask;
        private View deleteButton;
        private TextView durationView;

        /**
         * Clip index of the bound row, which is the adapter position minus one; the spacers get -1
         * and the clip count.
         */
        private int position;

        private ClipListViewHolder(View itemView, int type) {
            super(itemView);

            viewType = type;
            thumbnail = itemView.findViewById(R.id.item_video_list_image);
            selectionMask = itemView.findViewById(R.id.item_video_list_selection_mask);
            deleteButton = itemView.findViewById(R.id.item_video_list_delete);
            durationView = itemView.findViewById(R.id.item_video_list_duration);

            thumbnail.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == thumbnail){
                onListItemSelected(position);
            }
            else if(v == deleteButton){
                onListItemDeleted(position);
            }
        }
    }

    protected class ClipListAdapter extends RecyclerView.Adapter<ClipListViewHolder>{

        @Override
        public ClipListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_clip_list, parent, false);
            return new ClipListViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ClipListViewHolder holder, int position) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            // Type 0 rows are 16 dp spacers at both ends, with no image and no click.
            if(holder.viewType == 0){
                holder.thumbnail.setImageBitmap(null);
                holder.thumbnail.setClickable(false);
                layoutParams.width = ViewUtil.dpToPx(SnapApplication.getInstance(), 16);
                layoutParams.rightMargin = 0;
                holder.selectionMask.setVisibility(View.INVISIBLE);
                holder.durationView.setVisibility(View.INVISIBLE);
            }
            else if (holder.viewType == 1) {
                final PreviewClipManager.Clip clip = clipManager.getClip(position - 1);
                holder.thumbnail.setImageBitmap(clip != null ? clip.thumbnail : null);
                holder.thumbnail.setClickable(true);
                layoutParams.width = ViewUtil.dpToPx(SnapApplication.getInstance(), 48);
                // The last clip row, at position videoPaths.size(), gets no right margin.
                layoutParams.rightMargin = (position != videoPaths.size() ? ViewUtil.dpToPx(SnapApplication.getInstance(), 16) : 0);
                holder.selectionMask.setVisibility(selectedIndex2 == position - 1 ? View.VISIBLE : View.INVISIBLE);
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(String.format(SnapApplication.getInstance().getString(R.string.video_clip_list_item_duration), clip != null ? clip.duration / 1000.0f : 0.0f));
                holder.durationView.setPadding(0, 0, ViewUtil.dpToPx(SnapApplication.getInstance(), selectedIndex2 == position - 1 ? 3 : 2), 0);
            }
            holder.thumbnail.setLayoutParams(layoutParams);
            holder.position = position - 1;
        }

        @Override
        public int getItemCount() {
            // One row per path plus a spacer at each end, so three videos give five rows, with
            // clips 0 to 2 at positions 1 to 3.
            return videoPaths.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0 || position == videoPaths.size() + 1){
                return 0;
            }
            return 1;
        }
    }

    private class SeekRunnable implements Runnable {
        public float seekProgress = 0;

        @Override
        public void run() {
            // The time is recorded before seeking, so fastSeek's next call measures its 300 ms
            // interval from this seek.
            lastSeekTime = SystemInfoService.getInstance().currentTimeMillis();
            seekPlayer(seekProgress);
            Logger.logDebug(getLogTag(), "fastSeek : runnable : " + seekProgress);
        }
    }
}
