/*
 * Lets the user pick one still from the loaded clips and returns it as a PNG path. initViews reads
 * clip paths from the argument URI query, adds them to clipManager, and then builds a horizontal
 * strip of thumbnails sampled across the combined duration. On confirm, currentClipIndex is scaled
 * against the strip's totalWidth into a time, the matching frame is saved on previewHandler, and
 * the activity finishes with the path in the result intent. Playback is paused whenever it starts,
 * so the surface only ever shows stills.
 */
package app.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.ViewUtil;
import app.evneria.Previewer.PlayState;
import app.system.SystemInfoService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishClipFragment extends BasePreviewFragment {
    protected RecyclerView frameList;
    protected List<String> clipPaths = new ArrayList<>();
    protected FrameAdapter frameAdapter; //帧列表适配
    /**
     * Read on confirm in the same units as totalWidth and scaled into a time; left at 0, it
     * selects the start of the first clip.
     */
    protected int currentClipIndex = 0;
    protected long lastSeekTime = 0; //定位播放时间信息
    /**
     * Held so that onDestroy can remove a pending seek from tracker.
     */
    protected SeekTask seekTask = null;
    protected View loadingView; //加载效果
    protected LottieAnimationView loadingAnimation; //加载动画

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_clip;
    }

    @Override
    public String getLogTag() {
        return "PublishClipFragment";
    }

    @Override
    protected void refreshPreview() {
        startPlaybackByMode();
        // Playback restarted here does not keep running, because onStateChanged pauses it as soon
        // as it reports Playing.
        startPreview(-1, 0, -1, true);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);

        Logger.logDebug(getLogTag(), "initView : " + getArgumentUri() + ", " + getArgumentUri().getQuery());

        // getArgumentUri() must not be null here; the parsed paths keep their order when they are
        // added to clipManager below.
        clipPaths.addAll(parseVideoPaths(getArgumentUri().getQuery()));

        initPreview((SurfaceView) rootView.findViewById(R.id.publish_clip_surface_view));

        View backVew = rootView.findViewById(R.id.publish_clip_back);
        backVew.setOnClickListener(view -> finishActivity());
        View nextView = rootView.findViewById(R.id.publish_clip_confirm);
        // The button is disabled first so that further taps cannot start a second save while one
        // is in progress.
        nextView.setOnClickListener(view -> {
            nextView.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
            // postAtFrontOfQueue runs the save ahead of anything already waiting on
            // previewHandler, not behind it.
            previewHandler.postAtFrontOfQueue(() -> {
                String outputPath = getOutputPath();
                // Maps the index onto the total duration in proportion to totalWidth. With
                // duration 20000, totalWidth 1200 and index 300, the time is 5000. A zero
                // totalWidth falls back to time 0 instead of dividing by zero.
                boolean ret = saveFrameAt(frameAdapter.totalWidth > 0 ? clipManager.getDuration() * currentClipIndex / frameAdapter.totalWidth : 0, outputPath);
                Logger.logDebug(getLogTag(), "initView ：saveFrame : " + ret + ", " + outputPath);
                // The outcome is applied on the UI thread. On failure, the button, loading view
                // and toast are handled only while the activity is still alive.
                runOnUiThreadSafe(() -> {
                    if (ret) {
                        Intent intent = new Intent();
                        intent.putExtra("image_path", outputPath);
                        setActivityResultSafe(Activity.RESULT_OK, intent);
                        finishActivity();
                    } else if (isActivityAlive()) {
                        nextView.setEnabled(true);
                        loadingView.setVisibility(View.GONE);
                        loadingAnimation.cancelAnimation();
                        ReflectiveToast.makeToast(getActivity(), R.string.publish_clip_failed_tip).show();
                    }
                });
            });
        });

        frameList = (RecyclerView) rootView.findViewById(R.id.publish_clip_frame_list);
        loadingView = rootView.findViewById(R.id.publish_clip_loading);
        // An empty listener makes the overlay consume taps, so the views underneath cannot be used
        // while loading.
        loadingView.setOnClickListener(view -> {
        });
        loadingAnimation = (LottieAnimationView) rootView.findViewById(R.id.publish_clip_loading_image);
        loadingAnimation.setAnimation(R.raw.lottie_loading);
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);

        // Clips must be added before initFrameList, which reads clip 0 and the total duration. A
        // path that fails to add is logged and skipped.
        for (String path : clipPaths) {
            boolean ret = clipManager.addClip(path);
            if (ret == false) {
                Logger.logWarning(getLogTag(), "initView : addClip failed : " + path);
            }
        }

        initFrameList();
    }

    @Override
    public void onStateChanged(PlayState state) {
        super.onStateChanged(state);

        // Pausing on every Playing state keeps the preview on a still frame while the user browses
        // the strip.
        if (state == PlayState.Playing) {
            player.previewer.pause();
        }
    }

    //保存截图
    protected boolean saveFrameAt(long timeMs, String filePath) {
        //准备查询组件
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        //查询对应的截图
        PreviewClipManager.Clip clipInfo;
        // Walks the clips, adding earlier durations to offset, until timeMs falls inside one; the
        // last clip is used for any later time. With durations 3000 and 5000, timeMs 4000 skips
        // clip 0 and reads clip 1 at 1000. An empty clip list returns false.
        for (int i = 0, offset = 0; i < clipManager.getClips().length; i++) {
            clipInfo = clipManager.getClip(i);
            //找到时间所在的视频片段
            if (timeMs < (offset + clipInfo.duration) || i == (clipManager.getClips().length - 1)) {
                //查询片段中特定时间对应的帧
                if (selectedIndex != i) {
                    // selectedIndex records which clip the retriever currently holds, so
                    // setDataSource is skipped when the same clip is asked for again. It changes
                    // only after a successful open.
                    try {
                        retriever.setDataSource(getContext(), Uri.fromFile(new File(clipInfo.path)));
                        selectedIndex = i;
                    } catch (Exception e) {
                        Logger.logWarning(getLogTag(), "acquireFrame : setDataSource failed : " + clipInfo.path + ", " + e);
                        return false;
                    }
                }
                // getFrameAtTime takes microseconds, hence the factor of 1000 on the clip-local
                // time.
                Bitmap frame = retriever.getFrameAtTime((timeMs - offset) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);

                //判断是否获取成功
                if (frame == null) {
                    return false;
                }

                //保存图片
                return FileUtil2.saveBitmapAsPng(frame, filePath);
            }
            offset = (int) (offset + clipInfo.duration);
        }
        return false;
    }

    //自动临时路径名器
    protected String getOutputPath() {
        SnapApplication context = SnapApplication.getInstance();
        String folder = context.getTempDirPath2();
        return folder + File.separator + "publishClip_" + SystemInfoService.getInstance().currentTimeMillis() + ".png";
    }

    protected void initFrameList() {
        //水平展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);

        frameAdapter = new FrameAdapter();
        // Without clip 0, every size and count stays 0, so the strip shows only its two spacer
        // items and no frames are requested.
        PreviewClipManager.Clip clipInfo = clipManager.getClip(0);
        if (clipInfo != null) {
            frameAdapter.itemHeight = ViewUtil.dpToPx(SnapApplication.getInstance(), 48.0F);
            frameAdapter.itemWidth = frameAdapter.itemHeight;
            // One thumbnail per 800 of duration, capped at 50. Duration 20000 gives 25 frames 800
            // apart, while 60000 would give 75 and is capped to 50 with interval 1200.
            frameAdapter.frameCount = (int) (clipManager.getDuration() / 800);
            frameAdapter.frameInterval = 800;
            if (frameAdapter.frameCount > 50) {
                frameAdapter.frameCount = 50;
                frameAdapter.frameInterval = (int) (clipManager.getDuration() / frameAdapter.frameCount);
            }
            // totalWidth covers only the frame items, not the spacers, and is the divisor used on
            // confirm.
            frameAdapter.totalWidth = frameAdapter.frameCount * frameAdapter.itemWidth;
        }

        Logger.logDebug(getLogTag(), "initFrameList : " + frameAdapter.itemWidth + ", " + frameAdapter.itemHeight + ", " +
                frameAdapter.frameCount + ", " + frameAdapter.frameInterval);
        frameList.setAdapter(frameAdapter);
        frameList.addOnScrollListener(new PreviewScrollListener(this));

        // Each request passes its frame number as the token. The refresh is posted to the UI
        // thread and skipped once the activity is gone, and token + 1 skips the leading spacer
        // item.
        for (int i = 0; i < frameAdapter.frameCount; i++) {
            requestFrame(i * frameAdapter.frameInterval, (frameTime, token) -> {
                runOnUiThreadSafe(() -> {
                    if (isActivityAlive()) {
                        frameAdapter.notifyItemChanged((int) token + 1, -1);
                    }
                });
            }, i);
        }
    }

    @Override
    public void onDestroy() {
        // The pending seek is removed before the base teardown so that it does not run after
        // destruction.
        tracker.removeCallbacks(seekTask);

        super.onDestroy();
    }

    /**
     * Seeks the previewer to position and stamps lastSeekTime with the time of that seek.
     */
    protected class SeekTask implements Runnable {
        int position;

        SeekTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            player.previewer.seek(position);
            lastSeekTime = SystemInfoService.getInstance().currentTimeMillis();
        }
    }

    /**
     * Lays out frameCount + 2 items: a hidden, half-screen-wide spacer of view type 0 at each end,
     * around frame items of view type 1.
     */
    class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        //要显示的帧
        int itemWidth = 0;
        int itemHeight = 0;
        int totalWidth = 0;
        int frameCount = 0;
        int frameInterval = 0;

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_clip_frame_list, parent, false);
            return new FrameViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // holder.position holds the view type given at creation, not the adapter position, so
            // this branch handles the two spacers.
            if (holder.position != 1) {
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.maskView.setVisibility(View.INVISIBLE);
                //调整帧容器大小
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                if (params != null) {
                    params.width = screenWidth / 2;
                    params.height = frameAdapter.itemHeight;
                    holder.imageView.setLayoutParams(params);
                }
                return;
            }

            holder.imageView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
            //调整帧容器大小
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            if (params != null) {
                params.width = frameAdapter.itemWidth;
                params.height = frameAdapter.itemHeight;
                holder.imageView.setLayoutParams(params);
            }
            //填充图片
            Bitmap frameInfo = getFrame((position - 1) * frameInterval);
            holder.imageView.setImageBitmap(frameInfo);
            //设置遮罩
            int resId = R.drawable.bg_publish_clip_item_center;
            // The first and last frame items get end-cap masks; a single frame gets the left one
            // because that check comes first.
            if (position == 1) {
                resId = R.drawable.bg_publish_clip_item_left;
            } else if (position == frameCount) {
                resId = R.drawable.bg_publish_clip_item_right;
            }
            holder.maskView.setBackgroundResource(resId);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == (frameCount + 1)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            return frameCount + 2;
        }
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View maskView;

        private int position;

        private FrameViewHolder(View rootView, int position) {
            super(rootView);
            this.position = position;

            imageView = (ImageView) rootView.findViewById(R.id.item_publish_clip_frame_list_image);
            maskView = rootView.findViewById(R.id.item_publish_clip_frame_list_image_mask);
        }
    }
}
