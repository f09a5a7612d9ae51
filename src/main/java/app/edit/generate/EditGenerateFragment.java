/*
 * Screen that renders the edited project to a temp video while showing its cover, then lets the
 * user save or leave. A layout listener measures the cover area, which leads to loadCoverBitmap.
 * CoverLoader then fits the cover and a gray copy, and startGenerate plays the project with this
 * fragment as its callback. onProgress shrinks the gray overlay, and onFinished posts
 * ShowDoneRunnable, which enables save and exit. Saving copies the temp file on a new thread and
 * sets saved, which changes how confirmExit behaves.
 */
package app.edit.generate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.evneria.PlaybackCallback;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.ViewUtil;

import app.system.SystemInfoService;

import java.io.File;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 生成页
 */
public class EditGenerateFragment extends BaseUiFragment implements PlaybackCallback {

    protected float progress = 0.0f;
    /**
     * Measured size of the cover area in pixels, set by CoverLayoutListener; zero until the first
     * layout pass.
     */
    int coverWidth = 0;
    int coverHeight = 0;
    /**
     * Height the cover is drawn at after fitting; it is also the gray overlay's full height at
     * progress zero.
     */
    int coverDisplayHeight = 0;
    Bitmap coverBitmap;
    Bitmap grayCoverBitmap;
    View saveButton;
    View coverArea ;
    ImageView coverGrayImage;
    ImageView coverImage;
    TextView tipText;
    View coverMask;
    TextView coverProgressText;
    TextView saveTipText;
    TextView generatingText;
    /**
     * Temp render output, set by startGenerate and copied when the save button is tapped.
     */
    protected String videoPath;
    UiAlertDialog exitDialog;
    /**
     * Set by SaveRunnable on its worker thread once the copy has run; makes confirmExit skip the
     * dialog.
     */
    boolean saved = false;

    protected void loadCoverBitmap() {
        Logger.logDebug(getLogTag(), "getCoverBmp");
        coverBitmap = VideoEditProject.getInstance().getFirstFrame();
        // Falls back to a blank 215x393 dp bitmap so CoverLoader always has a cover to size and
        // gray.
        if (coverBitmap == null) {
            coverBitmap = Bitmap.createBitmap(ViewUtil.dpToPx(SnapApplication.getInstance(), 215.0F), ViewUtil.dpToPx(SnapApplication.getInstance(), 393.0F), Bitmap.Config.ARGB_8888);
            Logger.logWarning(getLogTag(), "getCoverBmp : getFirstFrame failed !");
        }
        loadCover();
    }
    protected String buildVideoPath() {
        // A millisecond timestamp keeps each render's file name distinct within the temp
        // directory.
        return SnapApplication.getInstance().getTempDirPath2() + File.separator + "editGen_" + SystemInfoService.getInstance().currentTimeMillis()  + ".mp4";
    }

    protected String buildSavePath() {
        String dirPath;
        File sdcardFile = Environment.getExternalStorageDirectory();
        // Prefers DCIM/snap on external storage, creating it if missing; falls back to the app's
        // file directory when there is none.
        if (null != sdcardFile) {
            dirPath = sdcardFile.getAbsolutePath() + File.separator + "DCIM" + File.separator + "snap";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            dirPath = SnapApplication.getInstance().getFileDirPath2();
        }
        return dirPath + File.separator + "snap_" + SystemInfoService.getInstance().currentTimeMillis()  + ".mp4";
    }

    @Override
    public String getLogTag() {
        return "EditGenerateFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_generate;
    }

    protected void confirmExit() {
        // Before saving, leaving needs confirmation through a dialog. After saving, it returns to
        // the camera at once with RESULT_OK, as ExitConfirmListener does.
        if (!saved) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage((CharSequence) SnapApplication.getInstance().getString(R.string.video_generate_exit_dlg_title));
            builder.setThirdButton(R.string.video_generate_exit_dlg_confirm, new ExitConfirmListener(this));
            builder.setFirstButton(R.string.common_cancel, new ExitCancelListener(this));
            exitDialog = builder.create();
            exitDialog.show();
        } else {
            setActivityResultCode(Activity.RESULT_OK);
            SnapApplication.getInstance().backToScheme(DeepLinkUrls.cameraActivityUrl(true), this);
        }
    }

    protected void loadCover() {
        // The single empty item only carries control onto the main thread; CoverLoader ignores its
        // value.
        Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CoverLoader(this));
    }

    protected void startGenerate() {
        progress = 0.0f;
        videoPath = buildVideoPath();
        // Renders the project to videoPath; progress arrives through onProgress and the end
        // through onFinished.
        VideoEditProject.getInstance().playWithCallback(videoPath, this);
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        saveButton = view.findViewById(R.id.edit_generate_save);
        coverMask = view.findViewById(R.id.edit_generate_cover_mask);
        tipText = (TextView) view.findViewById(R.id.edit_generate_tip);
        generatingText = (TextView) view.findViewById(R.id.edit_generate_generating);
        coverProgressText = (TextView) view.findViewById(R.id.edit_generate_cover_progress);
        saveTipText = (TextView) view.findViewById(R.id.edit_generate_save_tip);
        coverArea = view.findViewById(R.id.edit_generate_cover_area);
        // The cover size is unknown until layout, so cover loading and generation start from this
        // listener.
        coverArea.getViewTreeObserver().addOnGlobalLayoutListener(new CoverLayoutListener(this));
        coverImage = (ImageView) view.findViewById(R.id.edit_generate_cover);
        coverGrayImage = (ImageView) view.findViewById(R.id.edit_generate_cover_gray);
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        // Save and exit controls stay hidden and disabled until ShowDoneRunnable runs after
        // generation.
        this.saveButton.setEnabled(false);
        this.saveButton.setVisibility(View.INVISIBLE);
        this.tipText.setOnClickListener(new ExitClickListener(this));
        this.tipText.setEnabled(false);
        this.tipText.setVisibility(View.INVISIBLE);
        this.coverMask.setVisibility(View.INVISIBLE);
        this.coverProgressText.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.edit_generate_title_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onFinished(boolean success) {
        Logger.logDebug(getLogTag(), "onEnd : " + success);
        // Posted to the UI thread; the success flag is only logged, so the done state shows either
        // way.
        runOnUiThreadSafe(new ShowDoneRunnable(this));
    }

    @Override
    public void onProgress(int value) {
        Logger.logDebug(getLogTag(), "onProgress : " + value);
        // Converts a percentage to a fraction: 40 becomes 0.4.
        updateProgress(((float) value) / 100.0f);
    }

    protected void updateProgress(float progress) {
        if (isActivityAlive()) {
            Logger.logDebug(getLogTag(), "updateProgress : " + progress);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverGrayImage.getLayoutParams();
            if (layoutParams != null) {
                // Shrinks the gray copy as work proceeds, so less of the cover stays gray: display
                // height 900 at 0.4 gives 540 px, and at 1.0 it reaches zero.
                layoutParams.height = (int) (((float) coverDisplayHeight) * (1.0f - progress));
                coverGrayImage.setLayoutParams(layoutParams);
            }
            // The label shows whole percent, truncated: 0.437 prints 43.
            coverProgressText.setText(String.format(SnapApplication.getInstance().getString(R.string.video_generate_progress), Integer.valueOf((int) (progress * 100.0f))));
            this.progress = progress;
            return;
        }
        Logger.logDebug(getLogTag(), "updateProgress : isFragmentValid false");
    }

    protected void startSave(String tempPath, String savePath) {
        // Disabled first so another tap cannot start a second copy while this one runs.
        saveButton.setEnabled(false);
        new Thread(new SaveRunnable(this, tempPath, savePath)).start();
    }

    @Override
    public void onDestroy() {
        VideoEditProject.getInstance().startPlayback();
        super.onDestroy();
    }
}
