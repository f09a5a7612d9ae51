/*
 * Runs the clip operations panel of the editor: cut, insert, copy, split, reverse, speed and
 * delete act on the clip selected in the shared edit project. Each button's click stream is
 * filtered by guards on selection, total duration or clip count, and some pass through result
 * fragments hosted by the activity's first fragment before the project changes. The speed submenu
 * keeps a working speed and apply-to-all flag in this object, maps them to and from a
 * piecewise-linear seek bar, and writes them to the project only when confirmed. The reverse
 * button's icon and label follow the selected clip's reverse state.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import app.edit.generate.VideoCutFragment;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import app.editor.subtitle.VideoEditProject;
import com.iqiyi.snap.ui.edit.widget.SpeedSeekBar;
import app.media.picker.MediaUploadFragment;
import app.preview.VideoClipFragment;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class EditOperateClip extends EditOperate.AbstractOperateModule {

    /**
     * Upper bound on total project duration, compared with getTotalDuration; a total equal to it
     * is already rejected.
     */
    private static final int MAX_VIDEO_DURATION = 300 * 1000;

    private final View btnCut;

    private final View btnInsert;

    private final View btnCopy;

    private final View btnSplit;

    private final View btnInverted;

    private final TextView btnInvertedTxt;

    private final View btnInvertedIcon;

    private final View btnRotate;

    private final View btnDelete;

    private final View btnSpeed;

    private final VideoEditProject editManager;

    /**
     * Working speed for the submenu: set when the seek bar is released, re-read from the selected
     * clip when the selection changes, and applied on OK.
     */
    private float currentSpeed = 1.0f;

    /**
     * Apply-to-all flag that mirrors its switch and is passed to setSpeed on OK.
     */
    private boolean forAll = false;

    private boolean forPitch = false;

    private SubmenuSpeed submenuSpeed;

    /**
     * Subscription that keeps currentSpeed in step with the selection; replaced on each speed
     * click.
     */
    private Disposable speedReset;

    private final Fragment fragment;

    public EditOperateClip(View view) {

        super(view);

        // The context must be a FragmentActivity holding at least one support fragment; the first
        // one hosts the result fragments and bounds the selection subscription below.
        FragmentActivity activity = (FragmentActivity) view.getContext();

        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        fragment = fragmentList.get(0);

        btnCut = view.findViewById(R.id.btnCut);
        btnInsert = view.findViewById(R.id.btnInsert);
        btnCopy = view.findViewById(R.id.btnCopy);
        btnSplit = view.findViewById(R.id.btnSplit);
        btnInverted = view.findViewById(R.id.btnInverted);
        btnInvertedTxt = view.findViewById(R.id.btnInvertedTxt);
        btnInvertedIcon = view.findViewById(R.id.btnInvertedIcon);
        btnRotate = view.findViewById(R.id.btnRotate);
        // Rotate is hidden, and a click on it only shows the developing toast.
        btnRotate.setVisibility(View.GONE);
        btnDelete = view.findViewById(R.id.btnDelete);
        btnSpeed = view.findViewById(R.id.btnSpeed);
        editManager = VideoEditProject.getInstance();
        initEvent();
    }

    @SuppressLint("CheckResult")
    private void initEvent() {

        // Cut sends the clip's playing file (the reversed one when useRewind is set) together with
        // the project duration to the clip fragment, and the returned path replaces the clip's
        // path.
        RxView.clicks(btnCut)
                .filter((Predicate<Object>) none -> editManager.isSelectionValid())
                .map(o -> new Pair<String, Integer>(!editManager.getSelectedClip().useRewind ?
                        editManager.getSelectedClip().sourcePath : editManager.getSelectedClip().rewindPath, editManager.getTotalDuration()))
                .compose(VideoClipFragment.clipVideoForResult(fragment))
                .subscribe((Consumer<String>) editManager::replaceClipPath);
        // Insert is blocked once the project has reached the duration limit; the result pair
        // carries two lists that are handed to importClips.
        RxView.clicks(btnInsert)
                .filter((Predicate<Object>) none -> ensureVideoTime(none))
                .filter((Predicate<Object>) none -> editManager.isSelectionValid())
                .map(none -> editManager.getTotalDuration())
                .compose(MediaUploadFragment.requestMedia(fragment))
                .subscribe((Consumer<Pair>) (j) -> {
                    editManager.importClips((List) j.first, (List) j.second);
                });
        // Copy checks that duplicating the selected clip keeps the total under the limit: for
        // example, 290000 plus a 15000 clip gives 305000, which is refused with a toast.
        RxView.clicks(btnCopy)
                .filter((Predicate<Object>) none -> ensureVideoTimePlusCurrent(none))
                .subscribe(none -> {
                    editManager.duplicateClip();
                });
        // Split sends the same playing file to the cut fragment and replaces the selected clip
        // with the returned list of pieces.
        RxView.clicks(btnSplit)
                .filter((Predicate<Object>) none -> editManager.isSelectionValid())
                .map(none -> editManager.getSelectedClip().useRewind ?
                        editManager.getSelectedClip().rewindPath : editManager.getSelectedClip().sourcePath)
                .compose(VideoCutFragment.requestVideoPaths(fragment))
                .subscribe((Consumer<List>) editManager::replaceSelectedClips);
        // toggleReverse yields the new state, which drives the button directly.
        RxView.clicks(btnInverted)
                .flatMapSingle(none -> editManager.toggleReverse())
                .subscribe((Consumer<Boolean>) inverted -> {
                    updateInvertedButtonState((boolean) inverted);
                });
        btnRotate
                .setOnClickListener(v -> {
                    toastDeveloping();
                });
        btnSpeed
                .setOnClickListener(v -> {
                    // Dropping the previous subscription keeps repeated clicks from stacking
                    // subscribers on the selection stream.
                    if (speedReset != null) {
                        speedReset.dispose();
                    }
                    // While this is subscribed, each change to a valid selection copies that
                    // clip's speed into currentSpeed.
                    speedReset = editManager.observeSelectedIndex()
                            .filter((Predicate<Integer>) i -> editManager.isSelectionValid())
                            .map(i -> editManager.getSelectedClip())
                            .subscribe((Consumer<VideoClip>) v1 -> {
                                currentSpeed = v1.speed;
                            });
                    LifecycleDisposer.disposeOnDestroy(((LifecycleOwner) view.getContext()), speedReset);

                    // The submenu object is created on the first click; show then resets its
                    // controls to the current working values.
                    getSubmenu().show();
                });
        // Delete needs at least two clips and then a confirmation; cancelling completes the Maybe
        // empty, so flatMapMaybe emits nothing and no clip is deleted.
        RxView.clicks(btnDelete)
                .filter((Predicate<Object>) none -> ensureVideoCount(none))
                .flatMapMaybe(none -> {
                    return ensureDelete(none);
                })
                .subscribe(none -> {
                    editManager.deleteSelectedClip();
                });

        // Keeps the reverse button in step with selection changes that come from outside this
        // panel.
        LifecycleDisposer.disposeOnDestroy(fragment,
                editManager.observeSelectedIndex()
                        .filter((Predicate<Integer>) i -> editManager.isSelectionValid())
                        .map(i -> editManager.getSelectedClip().useRewind)
                        .subscribe((Consumer<Boolean>) inverted -> {
                            updateInvertedButtonState((boolean) inverted);
                        }));
    }

    private void updateInvertedButtonState(boolean inverted) {

        // The inverted state turns the icon 180 degrees and swaps the label text.
        if (inverted) {
            btnInvertedIcon.animate().rotation(180);
            btnInvertedTxt.setText("正放");
        } else {
            btnInvertedIcon.animate().rotation(0);
            btnInvertedTxt.setText("倒放");
        }
    }

    /**
     * Needs a selected clip; EditOperate calls it only after making the selection valid.
     */
    public void updateInvertedButtonState() {
        updateInvertedButtonState(editManager.getSelectedClip().useRewind);
    }

    @Override
    protected int getViewStubId() {

        return R.id.stubClip;
    }

    @Override
    protected int getSubmenuViewStubId() {

        return R.id.stubSpeedSubmenu;
    }

    private boolean ensureVideoTimePlusCurrent(Object none) {
        // Reads the selected clip's duration, so a clip must be selected.
        return ensureVideoTime(none, editManager.getSelectedClip().getDuration());
    }

    private boolean ensureVideoTime(Object none) {
        return ensureVideoTime(none, 0);
    }

    private boolean ensureVideoTime(Object none, final int plus) {
        // The comparison is strict, so a total exactly at the limit counts as full.
        if (editManager.getTotalDuration() + plus < MAX_VIDEO_DURATION) {
            return true;
        }
        ReflectiveToast.makeToast(view.getContext(), "拍摄时长不够用啦").show();
        return false;
    }

    private boolean ensureVideoCount(Object none) {
        // Deleting is refused when one clip or none is left, so this button never empties the
        // project.
        if (editManager.getReadOnlyClipList().size() > 1) {
            return true;
        }
        ReflectiveToast.makeToast(view.getContext(), "不能再删啦").show();
        return false;
    }

    private Maybe<Object> ensureDelete(Object none) {
        // Each click opens a new dialog; the delete button emits the click value, and the cancel
        // button completes without a value.
        return Maybe.create((MaybeOnSubscribe<Object>) emitter -> {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(view.getContext());
            builder.setMessage("删除所选视频片段？");
            builder.setThirdButton("删除", (dialog, which) -> {
                dialog.dismiss();
                emitter.onSuccess(none);
            });
            builder.setFirstButton("取消", (dialog, which) -> {
                dialog.dismiss();
                emitter.onComplete();
            });
            builder.create().show();
        });
    }

    private SubmenuSpeed getSubmenu() {

        // Built once, on top of the submenu view inflated by getSubmenuView.
        if (submenuSpeed == null) {
            submenuSpeed = new SubmenuSpeed(getSubmenuView());
        }
        return submenuSpeed;
    }

    class SubmenuSpeed {

        final SpeedSeekBar seekBar;

        final Switch switchPitch;

        final Switch switchApplyAll;

        /**
         * Five stops split the bar into four equal segments of getInner() steps each; speed is
         * linear within a segment, so the bar is not linear overall.
         */
        final float[] speeds = new float[]{0.25f, 0.5f, 1.0f, 2.0f, 4.0f};

        private boolean savedPitch;

        private boolean savedForAll;

        private List<Float> savedSpeeds = new ArrayList<>();

        private int savedProgress;

        SubmenuSpeed(View view) {

            view.findViewById(R.id.btnClose).setOnClickListener(v -> {
                hideSubmenu();
            });
            view.findViewById(R.id.btnOk).setOnClickListener(v -> {
                // OK is the only place the working speed reaches the project; Close only hides the
                // menu.
                editManager.setSpeed(currentSpeed, forAll);
                hideSubmenu();
            });

            switchApplyAll = view.findViewById(R.id.switchApplyAll);
            switchApplyAll.setChecked(forAll);
            switchApplyAll.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                setForAll(isChecked);
            }));

            switchPitch = view.findViewById(R.id.switchPitch);
            switchPitch.setChecked(forPitch);
            switchPitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                setForPitch(isChecked);
            }));

            // seekBar must be assigned before speedToProgress runs, because it reads getInner().
            seekBar = view.findViewById(R.id.seekBar);
            seekBar.setProgress(speedToProgress(currentSpeed));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar sb) {

                    // Speed is read only when the finger lifts; outerClip reaches the panel
                    // because here this refers to the listener.
                    outerClip().setSpeed(progressToSpeed(sb.getProgress()));
                }
            });
        }

        void show() {

            showSubmenu();

            // The saved values record the state at opening, and the controls are then reset to the
            // current working values.
            savedProgress = speedToProgress(currentSpeed);
            savedPitch = forPitch;
            savedForAll = forAll;
            savedSpeeds.clear();
            // One speed per clip, in list order.
            for (VideoClip clip : editManager.getReadOnlyClipList()) {
                savedSpeeds.add(clip.speed);
            }
            seekBar.setProgress(savedProgress);
            switchPitch.setChecked(savedPitch);
            switchApplyAll.setChecked(savedForAll);
        }

        private float progressToSpeed(int progress) {

            // Example with getInner() of 10: progress 25 gives segment 2 and step 5, so 1.0 + 5 ×
            // 0.1 = 1.5.
            int i = progress / seekBar.getInner();
            int j = progress % seekBar.getInner();
            float speed;
            // Progress at or past the last stop clamps to the top speed, 4.0.
            if (i >= speeds.length - 1) {
                speed = speeds[speeds.length - 1];
            } else {
                speed = speeds[i] + j * ((speeds[i + 1] - speeds[i]) / seekBar.getInner());
            }
            return speed;
        }

        private int speedToProgress(float speed) {

            int progress = 0;
            // Inverse of progressToSpeed: with getInner() of 10, 1.5 lies in 1.0..2.0 and gives
            // step 5, so progress 25; a boundary speed such as 1.0 matches the lower segment
            // first, giving 1×10+10 = 20, the same point; speeds outside 0.25..4.0 give 0.
            for (int i = 0; i < speeds.length - 1; i++) {
                if (speed >= speeds[i] && speed <= speeds[i + 1]) {
                    float devide = (speeds[i + 1] - speeds[i]) / seekBar.getInner();
                    // Adding 0.5 before truncation rounds to the nearest step.
                    int j = (int) (((speed - speeds[i]) / devide) + 0.5f);
                    progress = i * seekBar.getInner() + j;
                    break;
                }
            }
            return progress;
        }

        private EditOperateClip outerClip() {
            // Needed because inside the anonymous seek bar listener this refers to the listener,
            // not the panel.
            return EditOperateClip.this;
        }
    }

    void setSpeed(float speed) {

        // Sets only the working value; the project changes on OK.
        currentSpeed = speed;
    }

    void setForAll(boolean checked) {

        forAll = checked;
    }

    void setForPitch(boolean checked) {

        // Mirrors the pitch switch and is put back into it by show.
        forPitch = checked;
    }
}
