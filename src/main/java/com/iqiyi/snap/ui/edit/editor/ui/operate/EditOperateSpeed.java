/*
 * Drives the clip speed panel: a label shows the selected clip's speed and a state line, and a
 * submenu with a preset-based slider and two switches edits them. Speed changes go through
 * setSpeed, which updates the label and pushes the value to the shared VideoEditProject along with
 * the forAll scope. The submenu snapshots pitch, apply-all and each clip's speed when shown, so
 * Close can restore them, while OK keeps the changes already applied.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.widget.SpeedSeekBar;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditOperateSpeed extends EditOperate.AbstractOperateModule {
    private final VideoEditProject editManager = VideoEditProject.getInstance();

    /**
     * Passed as the scope argument of each editManager.setSpeed call and reflected in the state
     * line.
     */
    private boolean forAll = false;
    private boolean forPitch = false;

    /**
     * Last speed shown in the label; setForAll re-sends it and the submenu seeds its slider from
     * it.
     */
    private float currentSpeed = 1.0f;

    private final TextView txtSpeed, txtState;

    private final Submenu submenu;

    public EditOperateSpeed(View view) {
        super(view);

        submenu = new Submenu(getSubmenuView());

        txtSpeed = view.findViewById(R.id.txtSpeed);
        txtState = view.findViewById(R.id.txtState);

        view.findViewById(R.id.btnModify).setOnClickListener(v -> submenu.show());

        // Follows selection changes and skips invalid selections; this path only refreshes the
        // label and never calls editManager.setSpeed.
        Disposable subscription = editManager.observeSelectedIndex()
                .filter((Predicate<Integer>) index -> editManager.isSelectionValid())
                .map(index -> editManager.getSelectedClip())
                .subscribe((Consumer<VideoClip>) clip -> setSpeedTxt(clip.speed));

        // Requires the view's context to be a LifecycleOwner; the subscription is disposed when it
        // is destroyed.
        LifecycleDisposer.disposeOnDestroy((LifecycleOwner) view.getContext(), subscription);
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubSpeed;
    }

    @Override
    protected int getSubmenuViewStubId() {
        return R.id.stubSpeedSubmenu;
    }

    private void setSpeedTxt(float speed) {
        // A fractional part selects the %s form, so 1.5 shows as "1.5 X", while 2.0 shows as "2 X"
        // instead of "2.0 X".
        if (speed - (int) speed > 0) {
            txtSpeed.setText(String.format(Locale.ENGLISH, "%s X", speed));
        } else
            txtSpeed.setText(String.format(Locale.ENGLISH, "%d X", (int) speed));

        currentSpeed = speed;
        updateState();
    }

    private void updateState() {
        // Any speed other than exactly 1.0 counts as tuned; the state line is hidden only when
        // neither that nor forAll holds, and forPitch plays no part in the choice.
        final boolean pitted = currentSpeed != 1.0f;

        if (!forAll && !pitted) {
            txtState.setVisibility(View.GONE);
        } else {
            txtState.setVisibility(View.VISIBLE);

            if (forAll && pitted) {
                txtState.setText(SnapApplication.getInstance().getString(R.string.edit_speed_apply_all_and_tune_speed));
            } else if (forAll) {
                txtState.setText(SnapApplication.getInstance().getString(R.string.edit_speed_apply_all));
            } else if (pitted) {
                txtState.setText(SnapApplication.getInstance().getString(R.string.edit_speed_tune_speed));
            }

        }
    }


    void setForAll(boolean enabled) {
        forAll = enabled;
        // Re-applies the current speed with the new scope, so toggling the switch takes effect
        // without moving the slider.
        editManager.setSpeed(currentSpeed, forAll);
        updateState();
    }

    void setForPitch(boolean enabled) {
        forPitch = enabled;
        updateState();
    }

    void setSpeed(float speed) {
        setSpeedTxt(speed);
        editManager.setSpeed(speed, forAll);
    }

    class Submenu {
        final SpeedSeekBar seekBar;
        final Switch switchPitch, switchApplyAll;

        /**
         * Ascending anchors of the slider; each neighbouring pair covers getInner() progress
         * steps.
         */
        final float[] speeds = {0.25f, 0.5f, 1.0f, 2.0f, 4.0f};

        private int savedProgress;
        private boolean savedPitch, savedForAll;
        private List<Float> savedSpeeds = new ArrayList<>();

        Submenu(View view) {
            view.findViewById(R.id.btnClose).setOnClickListener(v -> {
                // Cancels the session: switches are restored first, and the clip speeds are
                // written back afterwards because setForAll pushes the slider's current speed to
                // the project. The loop stops at the shorter list if the clip count changed.
                hideSubmenu();
                setForPitch(savedPitch);
                setForAll(savedForAll);

                for (int i = 0; i < editManager.getReadOnlyClipList().size() && i < savedSpeeds.size(); i++) {
                    editManager.getReadOnlyClipList().get(i).speed = savedSpeeds.get(i);
                }
                // Speeds were assigned directly on the clips, so the timeline is rebuilt.
                editManager.rebuildTimeline();

                // Returns the label and selected clip to its saved speed; skipped when nothing is
                // selected or the index lies past the snapshot.
                int pos = editManager.getSelectedIndex();
                if (pos >= 0 && pos < savedSpeeds.size()) {
                    setSpeed(savedSpeeds.get(pos));
                }
            });

            view.findViewById(R.id.btnOk).setOnClickListener(v -> {
                // Changes were applied live while editing, so OK only hides the panel.
                hideSubmenu();
            });

            switchApplyAll = view.findViewById(R.id.switchApplyAll);
            switchApplyAll.setChecked(forAll);
            switchApplyAll.setOnCheckedChangeListener((b, v) -> setForAll(v));

            switchPitch = view.findViewById(R.id.switchPitch);
            switchPitch.setChecked(forPitch);
            switchPitch.setOnCheckedChangeListener((b, v) -> setForPitch(v));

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
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Speed is applied only when the drag ends, not on each progress change.
                    setSpeed(progressToSpeed(seekBar.getProgress()));
                }
            });

        }


        // Each pair of neighbouring preset speeds spans getInner() progress steps, interpolated linearly.
        private float progressToSpeed(int progress) {
            // With a getInner() of 10, progress 25 gives index 2 and offset 5, between 1.0 and 2.0
            // at 0.1 per step, so 1.5.
            int index = progress / seekBar.getInner();
            int offset = progress % seekBar.getInner();

            // Progress at or past the last anchor clamps to 4.0; without this speeds[index + 1]
            // would run past the array.
            if (index >= speeds.length - 1)
                return speeds[speeds.length - 1];

            float deltaSpeedPerStep = (speeds[index + 1] - speeds[index]) / seekBar.getInner();
            return speeds[index] + offset * deltaSpeedPerStep;
        }

        private int speedToProgress(float speed) {
            for (int i = 0; i < speeds.length - 1; i++) {
                if (speed >= speeds[i] && speed <= speeds[i + 1]) {
                    float deltaSpeedPerStep = (speeds[i + 1] - speeds[i]) / seekBar.getInner();
                    // Rounds to the nearest step: with getInner() of 10, speed 1.5 maps back to
                    // 2*10+5 = 25. A shared anchor such as 1.0 matches the lower range first,
                    // giving 1*10+10 = 20, the same progress.
                    int offset = (int) ((speed - speeds[i]) / deltaSpeedPerStep + 0.5f);
                    return i * seekBar.getInner() + offset;
                }
            }

            // Speeds below 0.25 or above 4.0 fall through to progress 0.
            return 0;
        }

        void show() {
            showSubmenu();

            savedProgress = speedToProgress(currentSpeed);
            savedPitch = forPitch;
            savedForAll = forAll;
            savedSpeeds.clear();
            for (VideoClip clip : editManager.getReadOnlyClipList()) {
                savedSpeeds.add(clip.speed);
            }

            seekBar.setProgress(savedProgress);
            switchPitch.setChecked(savedPitch);
            switchApplyAll.setChecked(savedForAll);
        }
    }
}
