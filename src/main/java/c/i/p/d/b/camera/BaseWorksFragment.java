/*
 * Base list screen for works grids. It lays items out as a waterfall grid on a black body with no
 * title, attaches a no-content tips view to the body, and passes back presses up to its parent UI
 * fragment. Subclasses fill the list themselves and can use toVideoItemInfo to turn a draft's
 * video item into the model the grid shows.
 */
package c.i.p.d.b.camera;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.GridLayoutType;
import com.iqiyi.snap.ui.camera.view.NoContentTipsView;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

import c.i.p.d.b.model.VideoItemInfo;

import java.util.ArrayList;

public class BaseWorksFragment extends BaseRvFragment {

    /**
     * Assigned in initViews, so it is null until that method has run.
     */
    protected NoContentTipsView contentView;

    @Override
    protected GridLayoutType getLayoutType() {
        return GridLayoutType.WATERFALL;
    }

    @Override
    protected void initViews(View contentView, LayoutInflater inflater) {
        super.initViews(contentView, inflater);

        this.contentView = new NoContentTipsView(this, getBodyLayout());
        setBodyBackgroundColor(Color.BLACK);
        hideTitle();

        // Equal scaled padding on the left and right and none on the top or bottom, giving thin
        // side gutters around the grid.
        getRecyclerView().setPadding(scaleDimen(1.5F),
                0,
                scaleDimen(1.5F), 0);
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> list) {
        log("attachData()");
    }

    @Override
    public String getLogTag() {
        return "BaseWorksFragment";
    }

    @Override
    public boolean handleBackPressed() {
        log("onBackPressed()");

        // With no parent UI fragment, the press is reported as not handled (false).
        if (getParentUiFragment() != null) {
            return getParentUiFragment().handleBackPressed();
        } else {
            return false;
        }
    }

    /**
     * Returns null for a null item. Otherwise it copies size, duration, cover and video path, and
     * aspectRatio stays 0.
     */
    protected VideoItemInfo toVideoItemInfo(EditDraft.VideoItem videoItem) {
        if (videoItem == null) {
            return null;
        }

        return new VideoItemInfo(videoItem.width,
                videoItem.height,
                videoItem.duration,
                videoItem.coverPath,
                videoItem.videoPath);
    }

}
