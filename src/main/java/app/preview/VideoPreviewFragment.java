/*
 * Full-screen preview of one video, set up from query parameters of the argument URI. initViews
 * parses them, binds the views, starts the preview and wires the listeners. In the default mode
 * the screen shows selection and a load button with the count of mediaPaths. Any other mode hides
 * these and shows play/pause, a seek bar and a time label kept current by onPlayPosition. An OK
 * result from the clip screen opens the editor and closes this screen.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.ViewUtil;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewFragment extends BasePreviewFragment {
    private SurfaceView videoSurface;
    private ImageView backButton;
    private ImageView signIcon;
    private TextView loadButton;
    private TextView signText;
    ImageView checkIcon;
    private View playControl;
    private View pauseButton;
    private TextView durationText;
    private SeekBar progressBar;
    TextView choseText;  //选择
    boolean isChecked = false;  //预览是否选中
    int count = 0;  //总数
    List<String> mediaPaths = new ArrayList();  //路径集合

    int previewMode;    //预览模式
    String mediaPath;

    /**
     * This comes from selected_index. A non-negative value is stored one higher and sets
     * hasSelection, so 2 becomes 3.
     */
    int selectedIndex3;
    boolean hasSelection;

    boolean check = false;

    //默认预览模式
    private static final int PREVIEW_MODE_DEFAULT = 0;

    protected Integer fallbackIndex;

    /**
     * This follows the pause button only: it starts false and flips on each click.
     */
    protected boolean isPlaying = false;

    //将毫秒格式化为 mm:ss 或 hh:mm:ss，长度不足 modelString 时补齐高位
    private String formatTime(long ms, String modelString) {
        long seconds = ms / 1000;
        String result = String.format("%02d", seconds % 60);
        long minutes = seconds / 60;
        // Seconds are truncated. Minutes and hours are prefixed when non-zero or when needed to
        // reach the model's length. For example, 3725000 ms gives "01:02:05", and 5000 ms with
        // model "00:00" gives "00:05".
        if (minutes > 0 || (modelString != null && result.length() < modelString.length())) {
            result = String.format("%02d:%s", minutes % 60, result);

            long hour = minutes / 60;
            if (hour > 0 || (modelString != null && result.length() < modelString.length())) {
                result = String.format("%02d:%s", hour, result);
            }
        }
        return result;
    }


    final void playExitAnimation() {
        //默认预览模式，启用退出动画
        if (previewMode == PREVIEW_MODE_DEFAULT) {
            getActivity().overridePendingTransition(0, R.anim.preview_out);
        }
    }

    /**
     * With zero paths the button is dimmed to 60% alpha and set unclickable; otherwise it is fully
     * opaque.
     */
    final void refreshLoadButton() {
        int count = mediaPaths.size();
        loadButton.setText(getResources().getString(R.string.media_load_video) + "(" + String.valueOf(count) + ")");
        loadButton.setAlpha(count == 0 ? 0.60f : 1.0f);
        loadButton.setClickable(count != 0);
    }

    private void setupPlayControls() {

        playControl.setVisibility(View.VISIBLE);

        // The previewer is paused or played according to the tracked flag, and the background is
        // then chosen from the flipped flag.
        pauseButton.setOnClickListener((v) -> {
            if (isPlaying) {

                player.previewer.pause();
            } else {

                player.previewer.play();
            }

            isPlaying = !isPlaying;
            pauseButton.setBackgroundResource(isPlaying ? R.drawable.ic_play : R.drawable.ic_pause);
        });
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // A max of 100 matches the percentage that onPlayPosition computes.
        progressBar.setMax(100);
    }
    //视频预览
    private void applyPreviewMode() {
        //非默认预览模式
        if (previewMode != PREVIEW_MODE_DEFAULT) {
            backButton.setImageResource(R.drawable.ic_back_white);
            loadButton.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
            checkIcon.setVisibility(View.GONE);
            choseText.setVisibility(View.GONE);

            setupPlayControls();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_preview;
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.NLEClip;
    }

    @Override
    protected void refreshPreview() {
        clipManager.addClip(mediaPath);
        startPreview(-1, 0, -1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled: the returned video_path is opened through the video edit
        // link and this screen closes.
        if (resultCode == Activity.RESULT_OK) {
            String videoPath = data.getStringExtra("video_path");
            openUri(DeepLinkUrls.videoEditUrlForMedia(videoPath));
            finishActivity();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        String paths = getArgumentUri().getQuery();
        mediaPaths.addAll(parseVideoPaths(paths));
        mediaPath = getQueryParam("media_path");
        // Each parameter is parsed in its own try, so a missing or malformed one leaves that field
        // at its default (mode 0, count 0) and the rest still load.
        try {
            previewMode = Integer.parseInt(getQueryParam("preview_mode"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            isChecked = Boolean.parseBoolean(getQueryParam("is_checked"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            selectedIndex3 = Integer.parseInt(getQueryParam("selected_index"));
            if (selectedIndex3 >= 0) {
                hasSelection = true;
                selectedIndex3++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            count = Integer.parseInt(getQueryParam("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkIcon = (ImageView) view.findViewById(R.id.iv_check);
        choseText = view.findViewById(R.id.tv_chose);
        signIcon = (ImageView) view.findViewById(R.id.iv_sign);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        loadButton = (TextView) view.findViewById(R.id.tv_load);
        signText = (TextView) view.findViewById(R.id.tv_sign);
        videoSurface = (SurfaceView) view.findViewById(R.id.video_surfaceView);
        playControl = view.findViewById(R.id.video_preview_play_control);
        pauseButton = view.findViewById(R.id.video_preview_pause);
        durationText = view.findViewById(R.id.video_preview_duration);
        progressBar = view.findViewById(R.id.video_preview_progress);

        // These are the default-mode settings; applyPreviewMode at the end overrides them for
        // other modes.
        loadButton.setVisibility(View.VISIBLE);
        signIcon.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.media_big_preview_exit_zoom);
        signText.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(),  "fonts/Gilroy-ExtraBold.otf"));

        refreshLoadButton();
        if (isChecked) {
            checkIcon.setImageResource(R.drawable.ic_preview_bottom_checkbox_active);
            choseText.setText(R.string.previce_has_chose);
        }

        initPreview(videoSurface);
        backButton.setOnClickListener(new VideoPreviewBackClickListener(this));
        //将touchmode切换为聚焦状态
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        //设置back事件响应
        getView().setOnKeyListener(new BackKeyListener(this));
        checkIcon.setOnClickListener(new CheckboxClickListener(this));
        // The paths are copied into an array, and the clip screen is requested with code 100; its
        // answer returns through onActivityResult.
        loadButton.setOnClickListener(v -> {
            String[] selectedPaths = new String[mediaPaths.size()];
            for (int i = 0; i < mediaPaths.size(); i++) {
                selectedPaths[i] = mediaPaths.get(i);
            }
            startActivityByUriForResult(DeepLinkUrls.videoClipUrl(selectedPaths, -1, false), 100);
        });

        // This runs last because it hides or replaces what the earlier steps set up.
        applyPreviewMode();
    }

    @Override
    protected void onPlayPosition(int position) {
        super.onPlayPosition(position);
        int duration = player.previewer.getPosition();
        int total = player.previewer.getDuration();
        if (total > 0) {
            int p = (int) ((float) duration / total * 100.0f);
            progressBar.setProgress(p);
        }
        String totalStr = formatTime(total, "00:00");
        String progressStr = formatTime(duration, totalStr);
        String str = String.format("%s / %s", progressStr, totalStr);
        durationText.setText(str);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
