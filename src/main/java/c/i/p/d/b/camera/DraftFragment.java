/*
 * Lists the saved edit drafts in a page with a black title bar. Loading goes through
 * EditDraftManager with a callback, which fills both the given row list and the drafts list. That
 * drafts list turns row positions back into drafts. Row actions are handled here or passed to the
 * parent UI fragment.
 */
package c.i.p.d.b.camera;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import app.editor.subtitle.EditDraftManager;
import app.editor.subtitle.VideoEditFragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.ui.home.view.TitleBarView;

import java.util.ArrayList;

public class DraftFragment extends BaseWorksFragment
{

    /**
     * Filled by DraftsLoadCallback as rows are made; actions 100501 and 100503 index it by row
     * position.
     */
    final ArrayList<EditDraft> drafts = new ArrayList<>();

    @Override
    public void finishActivity()
    {
        super.finishActivity();
        // The exit animation is set only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }

    @Override
    public String getLogTag()
    {
        return "DraftFragment";
    }

    @Override
    public void logObtainMessage(int action, Object data)
    {
        super.logObtainMessage(action, data);
        switch (action) {
            case 100501:
                // data is the row position; the parent receives the draft itself, not the index.
                if (data != null && getParentUiFragment() != null) {
                    getParentUiFragment().logObtainMessage(action, drafts.get((Integer) data));
                }
                break;
            case 100502:
                // Deletes the given draft, then reloads so the rows are rebuilt from the manager's
                // new result.
                EditDraftManager.getInstance().deleteDraft((EditDraft) data);
                loadData(getItems());
                break;
            case 100503:
                // data must be a non-null Integer position; null throws when unboxed.
                int position = (int) data;
                VideoEditFragment.launchWithDraft(this, drafts.get(position));
                break;
            default:
                if (getParentUiFragment() != null) {
                    getParentUiFragment().logObtainMessage(action, data);
                }
                break;
        }
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater)
    {
        super.initViews(rootView, inflater);
        setBodyBackgroundColor(Color.BLACK);
        showTitle();
        TitleBarView titleBarView = new TitleBarView(this, getTitleLayout());
        titleBarView.setBackgroundColor(Color.BLACK);
        titleBarView.setRightBtnVisibility(View.GONE);
        titleBarView.setLeftBtn(R.drawable.ic_back_white);
        titleBarView.setTitle("草稿箱");
        titleBarView.show();

        setLoadOnResume(true);
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> items)
    {
        log("attachData()");
        // The callback merges the loaded drafts into items and refreshes the view when the manager
        // delivers them.
        EditDraftManager.getInstance().loadDrafts(new DraftsLoadCallback(this,items));
    }
}
