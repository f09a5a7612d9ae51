/*
 * Drives the filter panel of the video editor. It shows a horizontal list of filters loaded from
 * the camera config, plus a submenu for scope and strength. Tapping a new filter applies it to the
 * selected clip at once through the adapter. Tapping the highlighted filter again opens the
 * submenu, which edits copies of isAllScope and currentProgress and writes them back only on
 * confirm. The shared VideoEditProject is observed, so changing the selected clip moves the
 * highlight to that clip's filter.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import c.i.p.d.b.model.ResourceInfo;
import app.camera.config.CameraConfig;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.VideoSeekBar;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

public class EditOperateFilter extends EditOperate.AbstractOperateModule {

    private RecyclerView cv_operate_filter;

    private final VideoEditProject editManager = VideoEditProject.getInstance();
    private ResourceInfo currentFilter;
    private EditOperateFilterAdapter adapter;

    /**
     * Created in a field initializer, which Java runs after super(moduleView) has returned and
     * before the rest of this constructor body.
     */
    private Submenu submenu = new Submenu(getSubmenuView());
    /**
     * Committed submenu values. The submenu works on its own copies and writes them back here only
     * on confirm. The slider starts at 100.
     */
    private boolean isAllScope = false;
    private int currentProgress = 100;

    public EditOperateFilter(View moduleView) {
        super(moduleView);
        cv_operate_filter = moduleView.findViewById(R.id.cv_operate_filter);
        cv_operate_filter.setLayoutManager(new LinearLayoutManager(moduleView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) cv_operate_filter.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new EditOperateFilterAdapter(moduleView.getContext(), getFilters(), editManager, new EditOperateFilterAdapter.ShowMenuListener() {
            @Override
            public void showMenu() {
                submenu.show();
            }

            @Override
            public void setFilter(ResourceInfo info) {
                currentFilter = info;
                // Picking a new filter from the list resets the scope to the current clip only,
                // matching the false scope the adapter passes to editManager.setFilter.
                isAllScope = false;
            }
        });

        cv_operate_filter.setAdapter(adapter);

        // The context must be a LifecycleOwner, and the subscription is disposed when it is
        // destroyed. Index events are dropped while the selection is invalid; otherwise they are
        // mapped to the selected clip.
        LifecycleDisposer.disposeOnDestroy((LifecycleOwner) moduleView.getContext(),
                editManager.observeSelectedIndex().filter((Predicate<Integer>) integer -> {
                    return editManager.isSelectionValid();
                }).map(integer -> {
                    return editManager.getSelectedClip();
                }).subscribe((Consumer<VideoClip>) videoClip -> onCurrentVideoSegmentChanged(videoClip))
        );
        // Highlights the filter of the clip that is selected at construction time, before any
        // index event arrives.
        adapter.setIndex(editManager.getSelectedClip().filter);
    }

    /**
     * Keeps currentFilter in step with the newly selected clip, so a later confirm in the submenu
     * reapplies that clip's filter. A null filter clears the highlight.
     */
    private void onCurrentVideoSegmentChanged(VideoClip segment) {
        currentFilter = segment.filter;
        adapter.setIndex(currentFilter);
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubFilter;
    }

    @Override
    protected int getSubmenuViewStubId() {
        return R.id.stubFilterSubmenu;
    }

    /**
     * Holds working copies of scope and progress while the submenu is open; show() reloads them
     * from the outer fields.
     */
    class Submenu {

        private ImageView iv_now_scope;
        private VideoSeekBar sb_transparent;

        private boolean menuIsAllScope = false;
        private Integer menuProgress = 100;

        Submenu(View menuView) {
            iv_now_scope = menuView.findViewById(R.id.iv_now_scope);
            sb_transparent = menuView.findViewById(R.id.sb_transparent);
            iv_now_scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the working scope flag and mirrors it in the selected state
                    // of the icon.
                    menuIsAllScope = !menuIsAllScope;
                    iv_now_scope.setSelected(menuIsAllScope);
                }
            });

            sb_transparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    menuProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    toastDeveloping();
                }
            });

            menuView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSubmenu();
                }
            });
            menuView.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm commits both working copies and reapplies currentFilter with the
                    // chosen scope. Close only hides the menu, so the copies are thrown away and
                    // reloaded on the next show().
                    getOuter().isAllScope = menuIsAllScope;
                    getOuter().currentProgress = menuProgress;
                    editManager.setFilter(currentFilter, menuIsAllScope);
                    hideSubmenu();
                }
            });
        }

        void show() {
            showSubmenu();
            // Reloading on every show means edits abandoned with close do not carry over to the
            // next opening.
            menuIsAllScope = isAllScope;
            menuProgress = currentProgress;
            iv_now_scope.setSelected(menuIsAllScope);
            sb_transparent.setProgress(menuProgress);
        }

        final EditOperateFilter getOuter() {
            return EditOperateFilter.this;
        }

    }

    /**
     * Any Throwable from the config is logged and replaced by an empty list, so the panel shows no
     * filters instead of failing in the constructor.
     */
    private ArrayList<ResourceInfo> getFilters() {
        try {
            return CameraConfig.getInstance().getFilterItems();
        } catch (Throwable throwable) {
            Logger.logErrorWithThrowable("", throwable);
            return new ArrayList<>();
        }
    }
}
