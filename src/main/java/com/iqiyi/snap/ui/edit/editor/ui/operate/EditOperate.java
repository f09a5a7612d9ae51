/*
 * Switches the editor's bottom operation panels: each tab pairs a toolbar button with an operate
 * module that is built lazily and whose content comes from a ViewStub. Button clicks and the edit
 * project's selection and cursor streams all go through select, which shows the chosen tab, hides
 * the previous one and records it in tabCurrent. A combined stream of those two signals toggles
 * the no-segment tip and hides or restores the current tab's content. AbstractOperateModule is the
 * base the panels extend; it inflates their content on construction and slides an optional submenu
 * in and out.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import app.editor.subtitle.VideoEditProject;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.ViewUtil;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.lang.reflect.Constructor;

public class EditOperate {

    /**
     * Button alpha for the current tab; every other button is dimmed to ALPHA_UNCHECKED.
     */
    private static final float ALPHA_CHECKED = 1.0F;

    private static final float ALPHA_UNCHECKED = 0.5F;

    private final Tab<EditOperateClip> tabClip;

    private final Tab<EditOperateFilter> tabFilter;

    private final Tab<EditOperateSubtitle> tabSubtitle;

    private final Tab<EditOperateSticker> tabSticker;

    private final Tab<EditOperateSound> tabSound;

    /**
     * This tab gets no click listener; it is opened only from the cursor stream, and its button is
     * looked up as R.id.btnDummy.
     */
    private final Tab<EditOperateTransition> tabTransition;

    /**
     * Null until the first select; select compares against it to skip a repeated choice and to
     * know which tab to hide.
     */
    private Tab<?> tabCurrent;

    private final VideoEditProject editManager;

    private final View rootView;

    private final View viewNoSegmentTip;

    final ConstraintLayout cl_tips;

    public EditOperate(View rootView) {

        this.rootView = rootView;
        viewNoSegmentTip = rootView.findViewById(R.id.viewNoSegmentTip);
        tabClip = new Tab<>(R.id.btnClip, EditOperateClip.class);
        tabFilter = new Tab<>(R.id.btnFilter, EditOperateFilter.class);
        tabSubtitle = new Tab<>(R.id.btnSubtitle, EditOperateSubtitle.class);
        tabSticker = new Tab<>(R.id.btnSticker, EditOperateSticker.class);
        tabSound = new Tab<>(R.id.btnSound, EditOperateSound.class);
        tabTransition = new Tab<>(R.id.btnDummy, EditOperateTransition.class);
        tabCurrent = null;
        editManager = VideoEditProject.getInstance();
        cl_tips = rootView.findViewById(R.id.cl_tips);
        // initTabsState runs before initEvent because the subscriptions may call select, which
        // expects every button dimmed and tabCurrent null.
        initTabsState();
        initEvent();
    }

    private void initEvent() {
        tabClip.setOnClickListener(v -> select(tabClip));
        tabFilter.setOnClickListener(v -> select(tabFilter));
        tabSubtitle.setOnClickListener(v -> select(tabSubtitle));
        tabSticker.setOnClickListener(v -> select(tabSticker));
        tabSound.setOnClickListener(v -> select(tabSound));

        // True whenever the selected index points at a valid clip; duplicate suppression is
        // applied per subscriber below, not here.
        Observable<Boolean> yObserver = editManager.observeSelectedIndex()
                .map(selected -> editManager.isSelectionValid());
        // True while the cursor position is non-negative, which the tip logic below treats as a
        // selected transition.
        Observable<Boolean> hObserver = editManager.observeCursorPosition()
                .map(selected -> (selected >= 0));

        // Each non-negative cursor value opens the transition tab, unless it is already current.
        LifecycleDisposer.disposeOnDestroy(rootView, hObserver
                .filter((Predicate<Boolean>) v -> v && tabCurrent != tabTransition)
                .subscribe(v -> {
                    select(tabTransition);
                }));
        // Only a change to a valid selection counts, and it opens the clip tab only while no tab
        // has been chosen, so later selections keep the tab the user picked.
        LifecycleDisposer.disposeOnDestroy(rootView, yObserver
                .distinctUntilChanged()
                .filter((Predicate<Boolean>) v -> v)
                .subscribe(v -> {
                    if (tabCurrent == null) {
                        select(tabClip);
                    }
                }));

        // The tip shows only when there is neither a valid clip selection nor a selected
        // transition. The open tab's content is then hidden, but it stays current and is shown
        // again once a clip or transition is selected.
        LifecycleDisposer.disposeOnDestroy(rootView, Observable.combineLatest(yObserver, hObserver,
                (x, y) -> x || y)
                .distinctUntilChanged()
                .subscribe(v -> {
                    // combineLatest emits only after both streams have emitted at least once, so
                    // until then the tip keeps its layout visibility.
                    viewNoSegmentTip.setVisibility(v ? View.GONE : View.VISIBLE);
                    if (tabCurrent != null) {
                        tabCurrent.setVisible(v);
                    }
                }));
    }

    private void initGuideTips() {
        cl_tips.setOnClickListener(v -> {
            Logger.logDebug("lll", "lwp cl_tips.setOnClickListener");
            cl_tips.clearAnimation();
            cl_tips.setVisibility(View.GONE);
        });
        DelayHandler uiHandler = new DelayHandler();

        // The flag is cleared as soon as the tip appears, so it shows on the first run only, even
        // if the fade is interrupted.
        if (PrefsHelper.getPrefBoolean("first_edit_speed", true)) {
            cl_tips.setVisibility(View.VISIBLE);
            PrefsHelper.putPrefBoolean("first_edit_speed", false);
            AnimationUtil.fadeView(cl_tips, 0, ALPHA_CHECKED, 300, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the 300 ms fade-in ends, the tip stays at full alpha for 3000 ms, then
                    // fades out over 300 ms and ends GONE.
                    uiHandler.postDelayed(() -> AnimationUtil.fadeView(cl_tips, ALPHA_CHECKED, 0, 300, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            cl_tips.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }), 3000);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        } else {
            cl_tips.setVisibility(View.GONE);
        }
    }

    private void initTabsState() {
        tabCurrent = null; // force the set operation works

        // setVisible(false) also passes false as the inflate flag, so no module is constructed
        // here; only the buttons are dimmed.
        tabClip.setVisible(false);
        tabFilter.setVisible(false);
        tabSubtitle.setVisible(false);
        tabSticker.setVisible(false);
        tabSound.setVisible(false);
        tabTransition.setVisible(false);
    }

    private void select(Tab<?> selected) {
        // A repeated choice of the current tab is ignored unless the no-segment tip is showing, in
        // which case the steps below run again.
        if (selected == tabCurrent && viewNoSegmentTip.getVisibility() != View.VISIBLE) {
            return;
        }

        // Every tab but transition needs a valid clip selection, so the first clip is selected and
        // the call repeats, relying on selectClip(0) making isSelectionValid true.
        if (selected != tabTransition && !editManager.isSelectionValid()) {
            editManager.selectClip(0);
            select(selected);
            return;
        }
        // The new tab is shown, constructing its module on first use, before the old one is
        // hidden.
        selected.setVisible(true);

        if (selected == tabClip) {
            // Refreshes the reverse button from the selected clip, which the check above has made
            // valid.
            tabClip.operate.updateInvertedButtonState();
        }

        if (tabCurrent != null) {
            tabCurrent.setVisible(false);
        }

        tabCurrent = selected;
    }

    public void updateView() {
        // A module stays null until its tab is first opened, so each refresh is skipped for tabs
        // never shown.
        if (tabSubtitle != null && tabSubtitle.operate != null) {
            tabSubtitle.operate.updateView();
        }
        if (tabSound != null && tabSound.operate != null) {
            tabSound.operate.updateView();
        }
        if (tabSticker != null && tabSticker.operate != null) {
            tabSticker.operate.updateView();
        }
    }

    /**
     * Binds one button to one module class; the module is created by reflection on first show,
     * which needs a public constructor taking the root View.
     */
    class Tab<T extends AbstractOperateModule> {

        final ImageView button;

        final Class<T> operateModuleClass;

        T operate;

        Tab(int buttonId, Class<T> clazz) {

            button = rootView.findViewById(buttonId);
            operateModuleClass = clazz;
        }

        void setOnClickListener(View.OnClickListener listener) {

            button.setOnClickListener(listener);
        }

        void setVisible(boolean visible) {

            // Showing a tab also inflates its content; hiding leaves an unbuilt module unbuilt.
            setVisible(visible, visible);
        }

        void setVisible(boolean visible, boolean forceInflateContentView) {

            // If construction throws, the exception is printed and operate stays null, so the
            // button still changes alpha, no content appears, and the next show tries again.
            if (forceInflateContentView && operate == null) {
                try {
                    Constructor<T> constructor = operateModuleClass.getConstructor(View.class);
                    operate = constructor.newInstance(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Button alpha follows visible, while content visibility below follows the inflate
            // flag.
            button.setAlpha(visible ? ALPHA_CHECKED : ALPHA_UNCHECKED);
            if (operate != null) {
                operate.setVisible(forceInflateContentView);
            }
        }
    }

    /**
     * Base for one panel: the subclass supplies its ViewStub id, and the constructor inflates it
     * at once.
     */
    public static abstract class AbstractOperateModule {

        final View view;

        final View contentView;

        private View submenu;

        public AbstractOperateModule(View view) {

            this.view = view;
            // getViewStubId is called from this constructor, before subclass fields are assigned,
            // so overrides must return a constant.
            ViewStub stub = view.findViewById(getViewStubId());
            // Inflating replaces the stub in the hierarchy, so its id cannot be found again; Tab
            // therefore builds each module only once.
            contentView = stub.inflate();
        }

        protected abstract int getViewStubId();

        /**
         * Returns 0 for modules that define no submenu; getSubmenuView looks up whatever id this
         * returns.
         */
        protected int getSubmenuViewStubId() {

            return 0;
        }

        View getSubmenuView() {

            // Inflated on first use, pushed below its parent by the parent's height and hidden, so
            // showSubmenu can slide it up to zero.
            if (submenu == null) {
                View parent = view;
                ViewStub stub = parent.findViewById(getSubmenuViewStubId());
                submenu = stub.inflate();
                submenu.setTranslationY(((View) submenu.getParent()).getHeight());
                // Any click listener makes the submenu clickable, so taps on its background are
                // consumed instead of reaching views beneath it.
                submenu.setOnClickListener(ViewUtil.NO_OP_CLICK_LISTENER);
                submenu.setVisibility(View.GONE);
            }
            return submenu;
        }

        boolean isVisible() {

            return contentView.getVisibility() == View.VISIBLE;
        }

        void setVisible(boolean visible) {

            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void showSubmenu() {

            View submenu = getSubmenuView();
            // The submenu becomes visible as the slide-up starts, so it is never seen at its
            // parked position.
            submenu.animate()
                    .translationY(0)
                    .withStartAction(() -> getSubmenuView().setVisibility(View.VISIBLE));
        }

        void hideSubmenu() {

            View submenu = getSubmenuView();
            // Slides down by its own height, then goes GONE when the animation ends.
            submenu.animate()
                    .translationY(getSubmenuView().getHeight())
                    .withEndAction(() -> getSubmenuView().setVisibility(View.GONE));
        }

        void toastDeveloping() {

            ReflectiveToast.makeToast(view.getContext(), R.string.common_developing).show();
        }
    }
}
