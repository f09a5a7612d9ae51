/*
 * Runs the video editing screen: it loads video paths, image paths or a saved draft from its
 * launch data into the shared VideoEditProject, converting images to videos on a thread pool
 * first. The loading overlay follows the project's processing stream, and the back button or a
 * finish event opens a keep-or-discard dialog. The saveDraft field links the lifecycle: onPause
 * saves the draft unless it is false, and onDestroy releases it only when false, then always
 * releases the engine.
 */
package app.editor.subtitle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.edit.publish.flow.VideoPublishFragment;
import app.edit.preview.EditPreviewController;
import app.edit.timeline.TimelinePresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.ListJoinUtils;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.ui.edit.editor.ui.operate.EditOperate;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.ScreenStateObservable;
import com.iqiyi.snap.utils.ViewUtil;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoEditFragment extends BaseFragment {
    private LottieAnimationView loadingIcon;
    private View loadingView;
    private EditPreviewController editorView;
    private TimelinePresenter previewView;
    private EditOperate editOperate;
    /**
     * Null until an exit choice or a failed load sets it; null and true both keep the draft, false
     * discards it.
     */
    private Boolean saveDraft = null;
    /**
     * Runs image-to-video conversions, up to 12 at once; shut down and dropped in onDestroy.
     */
    private ExecutorService workerPool = Executors.newFixedThreadPool(12);
    final VideoEditProject project = VideoEditProject.getInstance();
    /**
     * Incremented by ExportCompletionListener once per finished conversion and compared with the
     * image count.
     */
    int finishedCount = 0;

    /**
     * Shows the exit dialog when subscribed; only its two buttons emit, each first storing its
     * choice in saveDraft so the lifecycle methods see it.
     */
    private Single<Boolean> confirmExit() {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setTitle(R.string.edit_back);
            builder.setMessage(R.string.edit_back_content);
            builder.setThirdButton(R.string.edit_back_ok, (dialog, which) -> {
                saveDraft = true;
                dialog.dismiss();
                emitter.onSuccess(saveDraft);// mark as saved draft, should not delete it
            });
            builder.setFirstButton(R.string.edit_back_not, (dialog, which) -> {
                saveDraft = false;
                dialog.dismiss();
                emitter.onSuccess(saveDraft);// mark as not saved draft, should delete it
            });
            builder.create().show();
        });
    }

    /**
     * The draft travels only in the 'edit_draft' extra that initViews reads back; it is deleted
     * from EditDraftManager right after the activity is started.
     */
    public static void launchWithDraft(BaseFragment fragment, EditDraft draft) {
        Intent intent = DeepLinkUrls.resolveIntent(fragment.getContext(), DeepLinkUrls.getVideoEditBase());
        intent.putExtra("edit_draft", draft);
        fragment.startActivity(intent);
        EditDraftManager.getInstance().deleteDraft(draft);
    }

    public static void launchWithVideo(BaseFragment fragment, String videoPath) {
        fragment.openUri(DeepLinkUrls.videoEditUrlForMedia(videoPath));
    }

    public static void launchWithImages(BaseFragment fragment, List<String> imagePaths) {
        fragment.openUri(DeepLinkUrls.videoEditUrlWithMedia(imagePaths, false));
    }

    public static void launchWithPaths(BaseFragment fragment, List<String> chosenPaths, String statFeed, String statRpage, String statBlock) {
        fragment.openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.videoEditUrlWithVideos(chosenPaths), statFeed, statRpage, statBlock));
    }

    /**
     * Rejects a draft with no video items, or with any item whose file is gone; the first missing
     * path is logged and checking stops there.
     */
    private boolean isDraftValid(EditDraft editDraft) {
        boolean ok = editDraft.videoItems != null && editDraft.videoItems.size() > 0;
        if (!ok) {
            return false;
        }
        for (EditDraft.VideoItem item : editDraft.videoItems) {
            File video = new File(item.videoPath);
            if (!video.exists()) {
                Logger.logError(logTag, "video not exist: " + item.videoPath);
                return false;
            }
        }
        return true;
    }

    final void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            loadingIcon.playAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingIcon.cancelAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_edit;
    }

    @Override
    public String getLogTag() {
        return "VideoEditFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        List<String> videoPaths = ListJoinUtils.split(getQueryParam("video_path"));
        List<String> imagePaths = ListJoinUtils.split(getQueryParam("image_path"));
        // Read from the activity's intent under the key launchWithDraft uses.
        EditDraft editDraft = (EditDraft) getActivity().getIntent().getSerializableExtra("edit_draft");

        loadingView = view.findViewById(R.id.viewLoading);
        // A listener is set so taps on the overlay are consumed instead of reaching the views
        // beneath it while loading.
        loadingView.setOnClickListener(ViewUtil.NO_OP_CLICK_LISTENER);
        loadingIcon = (LottieAnimationView) loadingView.findViewById(R.id.video_clip_loading_icon);
        loadingIcon.setAnimation(R.raw.lottie_loading);
        loadingIcon.setRepeatCount(Integer.MAX_VALUE);

        // exit action
        Observable.merge(observeFinish(),
                RxView.clicks(view.findViewById(R.id.btnBack)))
                .flatMapSingle(ignored -> confirmExit())
                .subscribe((Consumer<Boolean>) ignored2 -> {
                    // Either button leaves; saveDraft, set by the button, decides whether the
                    // draft is kept (true) or released on destroy (false).
                    finishActivity();
                });

        // export action
        view.findViewById(R.id.btnExportVideo).setOnClickListener(bv -> {
            // has clip < 3s
            if (project.getEngine().previewer.getDuration() < 3 * 1000) {
                // Previews shorter than 3000 ms stop here; the publish screen is launched only
                // otherwise.
                ReflectiveToast.makeToast(getContext(), "视频时长不能小于3秒").show();
                return;
            }
            // export video
            VideoPublishFragment.Companion.launch(this);
        });
        // start edit
        project.startEdit();
        // observe for loading
        LifecycleDisposer.disposeOnDestroy(this, project.observeProcessing().subscribe(
            (Consumer<Boolean>) ready -> setLoading(ready)
        ));

        // create view
        editorView = new EditPreviewController(view, project.getEngine());
        previewView = new TimelinePresenter(view);
        editOperate = new EditOperate(view);

        // On a false screen-state value the preview rewinds to 0 and pauses; true values do
        // nothing. The subscription is disposed with the fragment.
        LifecycleDisposer.disposeOnDestroy(this, ScreenStateObservable.create().subscribe(
            (Consumer<Boolean>) ret -> {
                if (!ret) {
                    project.getEngine().previewer.seek(0);
                    project.getEngine().previewer.pause();
                }
            }));

        // Sources are tried in order: video paths, then image paths, then a draft; only the first
        // non-empty one is used.
        if (videoPaths != null && videoPaths.size() > 0) { // have plural videos
            // load clips
            project.setClipPaths(videoPaths, true);
        } else if (imagePaths != null && imagePaths.size() > 0) { // have plural images
            // Loading is shown directly here; the last conversion to finish posts
            // PreviewRestartTask to the UI thread.
            setLoading(true);
            List<String> convertedPaths = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                String imagePath = imagePaths.get(i);
                String videoPath = FileUtil2.getFileName(imagePath) + ".mp4";
                videoPath = new File(FileUtil2.getAppPath(), videoPath).getAbsolutePath();
                // Each target is added before its task is submitted, so when the last export
                // finishes the list holds every target in imagePaths order.
                convertedPaths.add(videoPath);
                workerPool.execute(new ConvertImageTask(this, imagePath, videoPath, imagePaths, convertedPaths));
            }
        } else { // neither videos nor images were passed
            if (editDraft != null) { // have a draft
                // Setting saveDraft to false before finishing makes onPause skip saving and
                // onDestroy release the draft.
                if (!isDraftValid(editDraft)) {
                    ReflectiveToast.makeToast(getContext(), "视频已被删除").show();
                    saveDraft = false;
                    finishActivity();
                    return;
                } else {
                    // A valid draft is loaded instead of paths; returning skips the error path
                    // below.
                    project.loadDraft(editDraft);
                    return;
                }
            }
            Logger.logError(logTag, "videoPaths & imagePaths == null");
            saveDraft = false;
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(getLogTag(), "onDestroy, isSaveDraft " + saveDraft);
        // Only an explicit false releases the draft; null, meaning no exit choice was made, keeps
        // it like true.
        if (saveDraft != null && !saveDraft) {
            project.releaseDraft();
        }
        project.releaseEngine();

        if (workerPool != null && !workerPool.isShutdown()) {
            // shutdownNow interrupts running conversion tasks and discards queued ones, which
            // never run; nulling the field makes a repeated call skip this block.
            workerPool.shutdownNow();
            workerPool = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.logDebug(getLogTag(), "onPause, isSaveDraft " + saveDraft);
        super.onPause();
        // Saves on every pause unless saveDraft is false, including the pause that follows an exit
        // chosen with keep.
        if (saveDraft == null || saveDraft) {
            project.saveDraft();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // editOperate is assigned only in initViews; the check covers a resume before it is set.
        if (editOperate != null) {
            editOperate.updateView();
        }
    }
}
