/*
 * Hosts the works and draft list pages as tabs with no tab bar, and acts as the hub for their row
 * actions. Child pages forward actions here. 100501 opens a VideoMenuController menu for the row
 * data, 100503 opens an editor chosen by the data's type, and 100502 sends a delete back to the
 * child page that owns that type. Child pages are recorded as the pager creates them. Back presses
 * first close the menu, then go to a parent fragment, and otherwise finish the activity.
 */
package c.i.p.d.b.camera;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.editor.subtitle.VideoEditFragment;
import app.template.clips.ui.TemplateEditFragment;
import c.i.p.d.b.model.VideoItemInfo;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseTabFragment;
import com.iqiyi.snap.ui.camera.view.VideoMenuController;
import com.iqiyi.snap.ui.camera.view.WorksAndDraftTabView;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;

public class WorksAndDraftFragment extends BaseTabFragment
{
    private WorksFragment worksFragment;
    private DraftFragment draftFragment;
    private VideoMenuController tabView;

    @Override
    public void finishActivity() {
        super.finishActivity();
        // getActivity() is used without a null check, so this must run while the fragment is
        // attached.
        getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
    }

    @Override
    public String getLogTag() {
        return "WorksAndDraftFragment";
    }

    @Override
    public boolean handleBackPressed() {
        log("onBackPressed()");
        // An open menu consumes the back press when dismissAll reports that it closed something.
        if (tabView != null && tabView.dismissAll()) return true;
        if (getParentUiFragment() != null) {
            return getParentUiFragment().handleBackPressed();
        }
        finishActivity();
        return true;
    }

    @Override
    protected int getDefaultTabIndex() {
        return 0;
    }

    @Override
    protected TabBarPosition getTabBarPosition() {
        return TabBarPosition.NONE;
    }

    @Override
    protected Class getTabBarClass() {
        return WorksAndDraftTabView.class;
    }

    @Override
    protected Fragment getPagerFragment(int position) {
        // Positions at or beyond the tab count return null without asking the base class.
        if (position >= getTabCount()) {
            return null;
        }
        // Every page must be a BaseWorksFragment or the cast throws. The works and draft pages are
        // kept so action 100502 can reach them.
        BaseWorksFragment fragment = (BaseWorksFragment) super.getPagerFragment(position);
        if (fragment instanceof WorksFragment) {
            worksFragment = (WorksFragment) fragment;
        }
        else if (fragment instanceof DraftFragment) {
            draftFragment = (DraftFragment) fragment;
        }
        return fragment;
    }

    @Override
    public void logObtainMessage(int action, Object data) {
        super.logObtainMessage(action, data);
        switch (action) {
            case 100501:
                if (tabView != null) {
                    // data is the row data forwarded by a child: a VideoItemInfo from the works
                    // page or an EditDraft from the draft page.
                    tabView.showVideoMenu(data);
                }
                break;
            case 100503:
                if (data != null) {
                    if (data instanceof VideoItemInfo) {
                        log("work edit");
                        VideoItemInfo videoItemData = (VideoItemInfo) data;
                        // A work opens the video editor from its file path.
                        VideoEditFragment.launchWithVideo(this, videoItemData.videoPath);
                    }
                    if (data instanceof EditDraft) {
                        EditDraft draft = (EditDraft) data;
                        // A type 0 draft opens the video editor and type 1 the template editor;
                        // other types do nothing.
                        if (draft.type == 0) {
                            log("draft edit");
                            VideoEditFragment.launchWithDraft(this, draft);
                        }
                        else if (draft.type == 1) {
                            log("template edit");
                            TemplateEditFragment.Companion.launch(this, draft);
                        }
                    }
                }
                break;
            case 100502:
                if (data != null) {
                    if (data instanceof VideoItemInfo) {
                        log("work edit");
                        // Needs the works page to have been created through getPagerFragment;
                        // until then worksFragment is null.
                        worksFragment.logObtainMessage(action, data);
                    }
                    if (data instanceof EditDraft) {
                        log("draft edit");
                        // Needs the draft page to have been created through getPagerFragment;
                        // until then draftFragment is null.
                        draftFragment.logObtainMessage(action, data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater)
    {
        super.initViews(rootView, inflater);
        setPageBackgroundColor(Color.BLACK);
        // The menu attaches to the parent fragment's view when there is a parent, otherwise to
        // this page's layout.
        tabView = getParentUiFragment() != null ? new VideoMenuController(this, (ViewGroup) getParentUiFragment().getView()) : new VideoMenuController(this, getPageLayout());
    }

    @Override
    protected void fillTabTitles(ArrayList<String> tabTitles)
    {
        // One title is supplied, taken from DeepLinkUrls.draftUrl().
        tabTitles.add(DeepLinkUrls.draftUrl());
    }

    public boolean isTabBackHandled()
    {
        // Valid only after initViews has created tabView.
        return tabView.isShowing();
    }
}
