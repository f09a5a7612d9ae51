/*
 * Runs a video trimming screen: it opens the video named in the argument URI in an editing
 * session, previews it, and lets the user mark cuts on a horizontal thumbnail strip whose pixel
 * offsets map linearly to time through cutSpacing. VideoImageAdapter holds the cuts. On finish
 * they become sorted pixel boundaries, one segment per adjacent pair is encoded to a temp file,
 * and the file paths are returned in the activity result. requestVideoPaths lets another fragment
 * open this screen for a path and receive that list.
 */
package app.edit.generate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.evneria.EvneRiaManager;
import app.evneria.EditSession;
import app.evneria.Previewer;
import app.system.SystemInfoService;
import app.video.cut.adapter.VideoImageAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activityresult.ActivityResult;
import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StringUtil;
import com.velreren.share.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/*
 * 视频剪切逻辑
 * */
public class VideoCutFragment extends BaseFragment implements View.OnClickListener {
    // 渲染器和剪切控制
    EditSession cutController;
    // state
    Previewer.PlayState playState = Previewer.PlayState.Prepared;
    /**
     * Playback cursor as a pixel offset along the strip, the same unit the adapter stores cuts in;
     * canCutAt and addCut both receive it.
     */
    int cursorIndex = 0;
    ImageView playPauseButton;
    // 暂停前是否在播放
    private boolean wasPlayingBeforePause = false;
    private View loadingContainer;
    protected LottieAnimationView loadingAnimation;
    long createdAt = System.currentTimeMillis();
    // 排序后的切割点
    List<Integer> cutPoints;
    // surface 相关
    SurfaceView surfaceView;
    // 时间点
    TextView positionText;
    // 视频视觉控件
    RecyclerView thumbnailList;
    VideoImageAdapter adapter;
    private ImageView cutButton;
    // layoutManager
    LinearLayoutManager layoutManager;
    // 视觉宽高
    int screenWidth, cutSpacing, videoDuration, savedPosition;
    private int screenHeight;
    int visibleFrames = 4;
    boolean ready = true;
    // 是否正在切割
    boolean cutting = false;
    // 是否正在拖动进度条
    boolean dragging = false;
    // 根据当前位置更新切割按钮状态
    final void updateCutButtonState() {
        // onClick for the cut button trusts this selected flag instead of rechecking, so the flag
        // is only accurate if this ran after the latest cursorIndex change.
        if (adapter.canCutAt(cursorIndex)) {
            cutButton.setSelected(true);
        } else {
            cutButton.setSelected(false);
        }
    }
    // 初始化数据
    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Both divisions truncate: a 1079 px width gives 269 then 134, and every pixel-time
        // conversion uses that rounded spacing.
        cutSpacing = screenWidth / visibleFrames / 2;
    }

    /**
     * Change animations are off so the notifyItemChanged calls that add or undo cut lines redraw a
     * row in place instead of cross-fading it.
     */
    private void setupRecyclerView() {
        // 关闭条目变更动画
        ((SimpleItemAnimator) thumbnailList.getItemAnimator()).setSupportsChangeAnimations(false);
        // 水平方向
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        // 滚动监听
        thumbnailList.addOnScrollListener(new ScrollListener(this));
    }

    private void attachSurfaceCallback(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    }
    // 获取视频路径
    public static ObservableTransformer<String, List<String>> requestVideoPaths(Fragment fragment) {
        // Each path emitted upstream opens the cut screen through a deep link with request code
        // 100. The returned stream keeps only results with that code, RESULT_OK and non-null data,
        // and maps them to the video_path list that cutVideoSegments fills. Canceled results emit
        // nothing.
        return upstream -> {
            upstream.subscribe((Consumer<String>) path -> {
                ActivityResultHelper.startForResult(fragment,
                    DeepLinkUrls.resolveIntent(fragment.getContext(), DeepLinkUrls.videoCutUrl(path)), 100);
            });
            return ActivityResultHelper.observeResult(fragment)
                .filter((Predicate<com.iqiyi.snap.common.activityresult.ActivityResult>) ar ->
                    ar.resultCode == Activity.RESULT_OK && ar.requestCode == 100 && ar.data != null)
                .map(ar -> ar.data.getStringArrayListExtra("video_path"));
        };
    }
    // 切割视频
    void cutVideoSegments(int currentIndex, Intent intent) {
        // Only the first two boundaries are read, so each call encodes the segment between
        // cutPoints[0] and cutPoints[1], and the else branch runs once one boundary or none is
        // left. Example: cutSpacing 135, cuts at 270 and 540 px and a 6000 ms video give [0, 270,
        // 540, 810], so the first segment is 0 to 2000 ms.
        int parts = cutPoints.size();
        if (parts > 1) {
            int startPointOffset = cutPoints.get(0);
            int endPointOffset = cutPoints.get(1);
            String cutFilePath = buildCutFilePath(currentIndex);
            // Each path is appended before its encode starts, so the result list follows segment
            // order.
            intent.getExtras().getStringArrayList("video_path").add(cutFilePath);
            Logger.logDebug(getLogTag(), cutFilePath);
            final int start = pixelsToMillis(startPointOffset);
            final int end = pixelsToMillis(endPointOffset);
            // Takes a start and a length, e.g. (0, 2000) for the first example segment.
            cutController.editor.setOutputTimeSpan(start, end - start);
            // 合成一个片段, 完成后由回调继续下一个片段
            cutController.encoder.encode(cutFilePath, new PlayEndListener(this, currentIndex, intent));
        } else {
            Logger.logDebug(getLogTag(), "全部剪切完成");
            loadingAnimation.cancelAnimation();
            loadingContainer.setVisibility(View.GONE);
            setActivityResultSafe(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }
    // 像素转时间
    int pixelsToMillis(int start) {
        // Inverse of millisToPixels: 270 * 1000 / 135 = 2000 ms. Multiplying first keeps
        // sub-second precision before the integer division.
        return start * 1000 / cutSpacing;
    }
    // cut单个文件路径
    private String buildCutFilePath(int index) {
        // The timestamp keeps runs apart and the index keeps segments of one run apart in the
        // shared temp directory, e.g. videoCut_<millis>_2.mp4.
        return SnapApplication.getInstance().getTempDirPath2()
            + File.separator
            + "videoCut_"
            + SystemInfoService.getInstance().currentTimeMillis()
            + "_"
            + index
            + ".mp4";
    }
    // 时间转像素
    int millisToPixels(int duration) {
        // 10000 * 135 / 1000 = 1350 px; the finish handler uses this to place the final boundary
        // at the video's end.
        return duration * cutSpacing / 1000;
    }
    // 读取path对应视频并开始预览
    private void loadVideo(String path) {
        // Creates the session that onDestroy releases; listeners are set before play() so they
        // receive playback events from the start.
        cutController = EvneRiaManager.getInstance().createEditor();
        cutController.editor.addMaterial(path);
        cutController.previewer.setStateListener(new StateChangeListener(this));
        cutController.previewer.setProgressListener(new PlaybackProgressListener(this));
        cutController.previewer.play();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_video_cut;
    }

    @Override public String getLogTag() {
        return "VideoCutFragment";
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        // 获取数据
        String videoPath = StringUtil.parseQueryParams(getArgumentUri().getQuery()).get("path");
        loadVideo(videoPath);
        // 初始化视图数据
        initScreenMetrics();
        // 绑定控件
        thumbnailList = (RecyclerView) view.findViewById(R.id.rv_video_images);
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        positionText = (TextView) view.findViewById(R.id.tv_milliPos);
        cutButton = (ImageView) view.findViewById(R.id.iv_video_cut);
        playPauseButton = (ImageView) view.findViewById(R.id.iv_play_and_pause);
        loadingContainer = view.findViewById(R.id.video_clip_loading);
        loadingAnimation = (LottieAnimationView) loadingContainer.findViewById(R.id.video_clip_loading_icon);
        loadingAnimation.setAnimation(R.raw.lottie_loading);
        // The spinner keeps looping until cutVideoSegments cancels it after the last segment.
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        // 绑定事件
        view.findViewById(R.id.tv_video_cut_finish).setOnClickListener(this);
        view.findViewById(R.id.iv_video_cut).setOnClickListener(this);
        view.findViewById(R.id.iv_video_cut_back).setOnClickListener(this);
        view.findViewById(R.id.tv_recall).setOnClickListener(this);
        view.findViewById(R.id.iv_play_and_pause).setOnClickListener(this);
        // surface
        attachSurfaceCallback(surfaceView);
        // setupRecyclerView
        setupRecyclerView();
    }

    // 释放剪切控制
    @Override
    public void onDestroy() {
        if (cutController != null) {
            cutController.release();
        }
        super.onDestroy();
    }

    // 暂停预览并记录之前是否在播放
    @Override
    public void onPause() {
        super.onPause();
        wasPlayingBeforePause = false;
        if (playState == Previewer.PlayState.Playing) {
            // The flag is recomputed here at every pause, so a pause by the user survives la
            // followed by ma.
            wasPlayingBeforePause = true;
        }
        // The button shows paused after a pause; onResume resumes and reselects it only when
        // wasPlayingBeforePause is set.
        if (cutController != null) {
            cutController.previewer.pause();
            playPauseButton.setSelected(false);
        }
    }

    // 之前在播放时恢复预览
    @Override
    public void onResume() {
        super.onResume();
        if (cutController != null && wasPlayingBeforePause) {
            cutController.previewer.resume();
            playPauseButton.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        Logger.logDebug(getLogTag(), playState.name());
        switch (view.getId()) {
            case R.id.iv_play_and_pause:
                // Only Playing and Pause toggle; in Prepared or any other state the tap does
                // nothing.
                if (playState == Previewer.PlayState.Playing) {
                    cutController.previewer.pause();
                    wasPlayingBeforePause = false;
                    playPauseButton.setSelected(false);
                } else if (playState == Previewer.PlayState.Pause) {
                    cutController.previewer.resume();
                    wasPlayingBeforePause = true;
                    playPauseButton.setSelected(true);
                }
                break;
            case R.id.tv_recall:
                adapter.undoLastCut();
                break;
            case R.id.iv_video_cut:
                // Relies on the flag from updateCutButtonState: a cut closer than 0.4 item widths
                // (0.4 s) to an existing one is refused with a toast.
                if (cutButton.isSelected()) {
                    adapter.addCut(cursorIndex);
                } else {
                    ToastUtils.showToast("切割间隔小于0.4秒");
                }
                break;
            case R.id.tv_video_cut_finish:
                cutController.previewer.stop();
                // This is the adapter's own stack, not a copy, so the two boundaries added and the
                // sort below also change the adapter's cut list.
                Stack<Integer> cutList = adapter.getCutPositions();
                if (cutList.size() > 0) {
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingAnimation.playAnimation();
                    // n cuts plus 0 and the end become n + 2 boundaries, that is n + 1 segments;
                    // cuts [540, 270] in a 6000 ms video become [0, 270, 540, 810] after sorting.
                    cutList.add(0);
                    cutList.add(millisToPixels(videoDuration));
                    // 排序
                    Collections.sort(cutList);
                    cutPoints = cutList;
                    // 开始合成
                    Intent intent = new Intent();
                    ArrayList<String> result = new ArrayList<>();
                    intent.putExtra("video_path", result);
                    cutVideoSegments(0, intent);
                } else {
                    // With no cuts nothing is encoded and no result is set here.
                    finishActivity();
                }
                break;
            case R.id.iv_video_cut_back:
                cutController.previewer.stop();
                finishActivity();
                break;
            default:
                break;
        }
    }
}
