/*
 * Shows recommended users grouped in modules, lets the user select some, and follows them all with
 * one request. refreshGuideList drives loading. Offline, it clears the list and shows a retry
 * popup. Online, it fetches through GuideInfoCallback, which calls buildGuideList or
 * showEmptyAndReset and then updateListVisibility. selectedUids is the shared selection: it is
 * rebuilt to every user item whenever the list changes and edited by item select messages.
 * requestPending and selectable are set by the click listener and cleared by resetFollowState. Two
 * lazily created popups replace the base class dialogs: a network-error view as the action dialog
 * and a backend-error view as the progress dialog.
 */
package com.app.main.ui.guide.start;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.passport.PassportService;
import app.net.api.SnapApi;
import app.net.util.NetworkUtils;
import app.guide.GuideManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;
import com.iqiyi.snap.ui.guide.view.GuideBackendErrorView;
import com.iqiyi.snap.ui.guide.view.GuideNetworkErrorView;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Callback;

public class GuideFragment extends BaseRvFragment {

    /**
     * Network-error popup, created by whichever of setActionListener or showActionDialog runs
     * first.
     */
    private GuideNetworkErrorView topPopup;
    /**
     * Backend-error popup, created by whichever of setBottomListener or showProgressDialog runs
     * first.
     */
    private GuideBackendErrorView bottomPopup;

    private TextView followButton;

    private String externalParams = null;

    /**
     * Set by GuideRefreshListener for a pull-down refresh. runWhenRefreshed consumes it once, so
     * the header refresh is finished a single time.
     */
    boolean needsRefresh = false;

    /**
     * Package-private so FollowResultCallback can clear it on success.
     */
    Set<Long> selectedUids = new HashSet<>();
    /**
     * While true, updateFollowButton keeps the button unclickable.
     */
    boolean requestPending = false;
    /**
     * While false, logObtainMessage ignores select and unselect messages, so the selection cannot
     * change during a follow request.
     */
    boolean selectable = true;

    /**
     * Shows the loading dialog only when no module content is on screen, so refreshing a filled
     * list does not cover it.
     */
    private void showMessage() {
        if (isListEmpty()) {
            showLoadingDialog();
        }
    }

    final void refreshGuideList() {
        // Both error popups are dismissed first, so a stale error does not sit over the new
        // result.
        dismissActionDialog();
        dismissProgressDialog();
        if (!NetworkUtils.isConnected()) {
            // Offline, no callback will arrive, so this branch clears the items, resyncs the
            // selection and calls updateListVisibility itself.
            runOnUiThreadSafe(() -> {
                showMessage();
                setupRetryAction();
                getItems().clear();
                updateSelection();
                updateView();
                updateListVisibility();
            });
        } else {
            runOnUiThreadSafe(this::showMessage);
            // Online, GuideInfoCallback finishes the job through buildGuideList or
            // showEmptyAndReset.
            startActivityWithRequest(new GuideInfoCallback(this));
        }
    }

    /**
     * An empty selection gets the dim unselected style and a smaller font.
     */
    final void updateFollowButton() {

        if (selectedUids.isEmpty()) {
            followButton.setBackgroundResource(R.drawable.bg_guide_start_follow_unselected);
            followButton.setText(SnapApplication.getInstance().getResources().getString(R.string.guide_start_unfollow_hint));
            followButton.setTextColor(SnapApplication.getInstance().getResources().getColor(R.color.colorWhiteAlpha40));
            followButton.setTextSize(12);
        } else {
            followButton.setBackgroundResource(R.drawable.bg_guide_start_follow_selected);
            followButton.setText(SnapApplication.getInstance().getResources().getString(R.string.guide_start_follow_hint));
            followButton.setTextColor(SnapApplication.getInstance().getResources().getColor(R.color.white));
            followButton.setTextSize(14);
        }

        followButton.setGravity(Gravity.CENTER);
        followButton.getPaint().setFakeBoldText(true);

        // Clickable only with at least one user selected and no request pending. With two selected
        // and requestPending true, it stays unclickable.
        followButton.setClickable(!selectedUids.isEmpty() && !requestPending);
    }

    private void initRefresh() {
        setupPullRefresh();
    }


    private void setupFollowButton() {
        getBottomLayout().setBackgroundResource(R.drawable.bg_guide_bottom);
        // Kept hidden until updateListVisibility finds content.
        getBottomLayout().setVisibility(View.GONE);
        followButton = new TextView(getContext());

        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(dpToPx(144), dpToPx(40));
        lp_top.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_top.topMargin = ViewUtil.dpToPx(getContext(), 50);
        lp_top.bottomMargin = ViewUtil.dpToPx(getContext(), 24);

        getBottomLayout().addView(followButton, lp_top);
        updateFollowButton();

        followButton.setOnClickListener(new GuideFollowClickListener(this));
    }

    private void setupHeaderImage() {

        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header image goes in at index 0 and the gradient at index 1, so both sit beneath
        // children added later.
        getPageLayout().addView(imageView, 0, lp);
        imageView.setImageResource(R.drawable.bg_guide_start_head);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The id must be set before lp2's rules reference it. They align the gradient to the
        // image's top and bottom edges, so it covers exactly the image's height.
        imageView.setId(ViewUtil.generateViewId());
        ImageView imageView2 = new ImageView(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        getPageLayout().addView(imageView2, 1, lp2);
        imageView2.setImageResource(R.drawable.grad_guide_start_head);
    }

    private void setupPullRefresh() {
        getRecyclerView().setCanPullDown(true);
        getRecyclerView().setOnRefreshListener(new GuideRefreshListener(this));
    }

    final void finishWithAnimation() {
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
    }

    private void updateSelection() {
        // Resyncs the selection against the current items. After a clear, this leaves the
        // selection empty.
        syncSelectedUids((List) this.getItems());
    }

    private void setUserSelected(int position, boolean isSelected) {
        // The position must point at a user item, because the item data is cast to
        // VLoggerDataBean.
        VLoggerInfoBean.VLoggerDataBean data = (VLoggerInfoBean.VLoggerDataBean) getItems().get(position).getData();
        if (isSelected) {
            selectedUids.add(data.uid);
        } else {
            selectedUids.remove(data.uid);
        }
        updateFollowButton();
    }

    /**
     * Replaces the selection with the uid of every user item, so after each load all users start
     * out selected. A uid listed in two modules collapses to one set entry.
     */
    private void syncSelectedUids(List<BaseRvItemInfo> models) {
        Set<Long> newSelected = new HashSet<>();
        for (final BaseRvItemInfo info : models) {
            // 110: user item
            if (info.getViewType() == 110) {
                newSelected.add(((VLoggerInfoBean.VLoggerDataBean) info.getData()).uid);
            }
        }
        selectedUids.clear();
        selectedUids.addAll(newSelected);
        updateFollowButton();
    }

    private void startActivityWithRequest(Callback<VLoggerInfoBean> responseCallback) {
        // On first use the guide is marked as shown before the request is made, so every later
        // refresh goes to getVLoggerInfo.
        if (GuideManager.getInstance().hasShownGuide()) {
            SnapApi.getInstance().getVLoggerInfo(responseCallback);
        } else {
            GuideManager.getInstance().markGuideShown();
            GuideManager.getInstance().requestGuide(responseCallback);
        }
    }

    /**
     * Despite its name, this returns true when the bean cannot be used: the bean is null, its code
     * is null, its code is anything other than the literal checked here, or its data is null.
     */
    boolean isResponseOk(VLoggerInfoBean responseBean) {
        return responseBean == null || (responseBean.code == null || (responseBean.code != null && !responseBean.code.contentEquals("A00000"))) || responseBean.data == null;
    }

    /**
     * Flattens the modules into a title row followed by that module's user rows, skipping null
     * modules and null users. Two modules with 2 and 0 users give title, user, user, title, then
     * the footer: 5 rows. The selection is synced before updateItems, so it is in place when the
     * adapter is notified.
     */
    void buildGuideList(VLoggerInfoBean bean) {
        List<BaseRvItemInfo> holdInfoModels = new ArrayList<>();
        for (VLoggerInfoBean.VLoggerModuleDataBean moduleBean : bean.data) {
            if (moduleBean == null) {
                continue;
            }
            // 111: module title, 110: user item, 112: list footer
            holdInfoModels.add(new BaseRvItemInfo(moduleBean.guideName, 111));
            List<VLoggerInfoBean.VLoggerDataBean> uidBeanList = moduleBean.users;
            if (uidBeanList != null) {
                for (VLoggerInfoBean.VLoggerDataBean userBean : uidBeanList) {
                    if (userBean != null) {
                        holdInfoModels.add(new BaseRvItemInfo(userBean, 110));
                    }
                }
            }
        }
        // With no rows at all, there is no footer and the backend-error popup is shown instead.
        if (holdInfoModels.isEmpty()) {
            showEmptyState();
        } else {
            holdInfoModels.add(new BaseRvItemInfo(112));
        }

        syncSelectedUids(holdInfoModels);
        updateItems((ArrayList<BaseRvItemInfo>) holdInfoModels);
    }

    /**
     * During a pull refresh, the runnable is handed to the header's finish callback and the flag
     * is cleared. Otherwise a non-null runnable runs at once.
     */
    private void runWhenRefreshed(Runnable runnable) {
        if (needsRefresh) {
            getRecyclerView().finishHeaderRefreshWithCallback(runnable);
            needsRefresh = false;
        } else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Points the backend-error popup's tap at a reload, then shows the popup.
     */
    private void showEmptyState() {
        //show empty state
        setBottomListener(v -> refreshGuideList());
        showProgressDialog();
    }

    /**
     * Points the network-error popup's tap at a reload, then shows the popup.
     */
    private void setupRetryAction() {
        setActionListener((v -> {
            refreshGuideList();
        }));
        showActionDialog();
    }

    /**
     * Sends all selected uids in one call with the current auth token. An empty selection only
     * resets the flags.
     */
    final void followSelected() {
        if (!selectedUids.isEmpty()) {
            long[] uidArray = getSelectedUids();
            String token = PassportService.getInstance().getAuthToken();
            SnapApi.getInstance().hideFeeds(token, uidArray, new FollowResultCallback(this));
        } else {
            resetFollowState();
        }
    }

    /**
     * Copies the set into a primitive array in HashSet iteration order, so the order of uids is
     * unspecified.
     */
    private long[] getSelectedUids() {
        long[] selectedUidArray = new long[selectedUids.size()];
        int index = 0;
        for (Long item : selectedUids) {
            selectedUidArray[index] = item;
            index++;
        }
        return selectedUidArray;
    }

    private boolean isListEmpty() {
        // Since && binds tighter than ||, this is true when there are no items or the first item
        // is not a module title. A list holding only a footer counts as empty.
        return getItems().size() == 0 || getItems().size() > 0 && getItems().get(0).getViewType() != 111;
    }

    final void resetFollowState() {
        // The pending flag is cleared before updateFollowButton so the button can become clickable
        // again.
        requestPending = false;
        updateFollowButton();
        selectable = true;
    }

    final void showEmptyAndReset() {
        showEmptyState();
        // Clearing the items before updateSelection also empties the selection, which leaves the
        // follow button disabled.
        getItems().clear();
        updateSelection();
        updateView();
    }

    final void updateListVisibility() {
        // Emptiness is computed now, because the runnable below may run later, after the header
        // refresh finishes.
        final boolean isEmpty = isListEmpty();
        runWhenRefreshed(() -> runOnUiThreadSafe(() -> {
            // Pull-down is allowed only while content is shown. The bottom bar follows the same
            // rule.
            getRecyclerView().setCanPullDown(!isEmpty);
        }));
        getBottomLayout().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        dismissLoadingDialog();
    }

    @Override
    protected int getLoadingColor() {
        return SnapApplication.getInstance().getResources().getColor(R.color.transparent);
    }

    @Override
    public void logObtainMessage(int what, Object obj) {
        super.logObtainMessage(what, obj);
        // Both messages carry the row position as an Integer. The row is redrawn and then added to
        // or removed from the selection.
        switch (what) {
            // 100717: item selected, 100718: item unselected; obj is the item position
            case 100717:
            case 100718:
                if (selectable && obj != null) {
                    final int sel = (Integer) obj;
                    notifyItemChanged(sel);
                    setUserSelected(sel, what == 100717);
                }
                break;
        }
    }

    @Override
    public void setActionListener(View.OnClickListener l) {
        // Takes over the base class action listener and puts it on the network-error popup.
        if (topPopup == null) {
            topPopup = new GuideNetworkErrorView(this, getBodyLayout());
        }
        topPopup.setRootClickListener(l);
    }

    @Override
    protected void initViews(View parentView, LayoutInflater inflater) {
        super.initViews(parentView, inflater);

        // The argument uri is read before any view setup.
        readExternalParams();

        parentView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        setupHeaderImage();
        setupTitleBar();
        setupFollowButton();
        initRefresh();
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> infos) {
        refreshGuideList();
    }

    public void setBottomListener(View.OnClickListener l) {
        if (bottomPopup == null) {
            bottomPopup = new GuideBackendErrorView(this, getBodyLayout());
        }
        bottomPopup.setRootClickListener(l);
    }

    /**
     * Reconciles the list in place. Extras are removed from the end, the shared range is
     * overwritten, and the rest is appended. With 5 old and 3 new items, rows 4 and 3 are removed
     * and rows 0 to 2 replaced. With 3 old and 5 new, rows 0 to 2 are replaced and rows 3 and 4
     * inserted.
     */
    @Override
    protected void updateItems(ArrayList<BaseRvItemInfo> infos) {
        if (getItems().size() > infos.size()) {
            // Removing backward keeps each remaining index valid.
            for (int i = getItems().size() - 1; i >= infos.size(); i--) {
                getItems().remove(i);
                notifyItemRemoved2(i);
            }
        }

        // After the trim, the current size is at most infos.size(), so infos.get(i) stays in
        // range.
        for (int i = 0; i < getItems().size(); i++) {
            getItems().set(i, infos.get(i));
            notifyItemChanged(i);
        }

        if (getItems().size() < infos.size()) {
            for (int i = getItems().size(); i < infos.size(); i++) {
                getItems().add(infos.get(i));
                adapter.notifyItemInserted(i);
            }
        }
    }

    public boolean isSelected(long uid) {
        return selectedUids.contains(uid);
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the popup was never created or is not showing.
        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
        }
    }

    @Override
    public void dismissActionDialog() {
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        // Shows the backend-error popup, not a progress indicator. The isShowing check prevents
        // showing it twice.
        if (bottomPopup == null) {
            bottomPopup = new GuideBackendErrorView(this, getBodyLayout());
        }
        if (!bottomPopup.isShowing()) {
            bottomPopup.show();
        }
    }

    @Override
    public void showActionDialog() {
        // Shows the network-error popup, guarded the same way as showProgressDialog.
        if (topPopup == null) {
            topPopup = new GuideNetworkErrorView(this, getBodyLayout());
        }
        if (!topPopup.isShowing()) {
            topPopup.show();
        }
    }

    protected void readExternalParams() {
        externalParams = getArgumentUri().getQueryParameter("external_query_params");
    }

    /**
     * Builds a 55dp title row with a centered title, an end-aligned 48x24dp continue button and a
     * 1dp bottom divider.
     */
    protected void setupTitleBar() {
        RelativeLayout title = new RelativeLayout(getContext());
        TextView textView = new TextView(getContext());
        TextView continueButton = new TextView(getContext());
        RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(getContext(), 55));
        getTitleLayout().addView(title, lpTop);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(textView, lp);
        textView.setText(getContext().getResources().getString(R.string.guide_start_title));
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        textView.setTextSize(16);
        textView.getPaint().setFakeBoldText(true);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(getContext(), 48), ViewUtil.dpToPx(getContext(), 24));
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp2.rightMargin = ViewUtil.dpToPx(getContext(), 16);
        title.addView(continueButton, lp2);
        continueButton.setBackgroundResource(R.drawable.bg_guide_start_next_step);
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setText(getContext().getResources().getString(R.string.guide_start_next_hint));
        continueButton.setTextColor(getContext().getResources().getColor(R.color.white));
        continueButton.setTextSize(10);

        View lineView = new View(getContext());
        RelativeLayout.LayoutParams lpline = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(getContext(), 1));
        lpline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.addView(lineView, lpline);
        lineView.setBackgroundResource(R.color.colorWhiteAlpha10);

        // Continue closes the guide with the same slide-down exit as a successful follow, but
        // sends no request.
        continueButton.setOnClickListener((v -> {
            finishActivity();
            finishWithAnimation();
        }));
    }
}
