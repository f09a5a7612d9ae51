/*
 * Lists saved works read from DraftStore and handles their row actions. Loading is synchronous:
 * loadData reads every stored video item and turns each into a row. It merges the rows into the
 * given list in place with trim, compare and append steps, then refreshes the view. Deletes go
 * through DraftStore and trigger a reload, and other actions are passed to the parent UI fragment.
 */
package c.i.p.d.b.camera;

import android.app.Activity;
import android.content.Intent;

import app.camera.config.DraftStore;
import c.i.p.d.b.model.VideoItemInfo;

import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;

public class WorksFragment extends BaseWorksFragment
{

    @Override
    public String getLogTag()
    {
        return "WorksFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // A result for request code 504 with RESULT_OK removes the draft whose path is in the
        // "VideoFile" extra; an invalid path is ignored.
        if(requestCode == 504) {
            if(resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    String videoPath = data.getStringExtra("VideoFile");
                    if (StringUtil.isValid(videoPath))
                        DraftStore.getInstance().removeDraft(videoPath );
                }
            }
        }
    }

    @Override
    public void logObtainMessage(int action, Object data)
    {
        super.logObtainMessage(action, data);
        switch (action) {
            case 100501:
                if(data != null && getParentUiFragment() != null) {
                    // data is the row position; the parent gets that row's data object, a
                    // VideoItemInfo.
                    int position = (int) data;
                    getParentUiFragment().logObtainMessage(action,getItems().get(position).getData());
                }
                break;
            case 100502:
                // data must be a VideoItemInfo. Its videoPath is the key for removal, and the list
                // reloads afterwards.
                VideoItemInfo videoItemInfo = (VideoItemInfo) data;
                DraftStore.getInstance().removeDraft(videoItemInfo.videoPath);
                loadData(getItems());
                break;
            default:
                if(getParentUiFragment() != null) {
                    getParentUiFragment().logObtainMessage(action,data);
                }
                break;
        }
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> items)
    {
        log("attachData()");
        ArrayList<EditDraft.VideoItem> result = DraftStore.getInstance().getDrafts();
        ArrayList resultItems = new ArrayList();
        // A null or empty store leaves resultItems empty, so the merge below removes every row.
        if(result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                resultItems.add(new BaseRvItemInfo(toVideoItemInfo(result.get(i)), 100201));
            }
        }

        //先清除pendingItem中多于新数据的项
        if (items.size() > resultItems.size()) {
            // Example: 4 old rows and 1 new one remove indices 3, 2 and 1, so each later index
            // also exists in resultItems.
            for (int i = items.size() - 1; i >= resultItems.size(); i--) {
                items.remove(i);
            }
        }
        //再更新新旧数据相同索引项中数据不同的项
        for (int i = 0; i < items.size(); i++) {
            // Rows are replaced only when their JSON form differs, so unchanged rows keep their
            // objects.
            if (!JsonUtil.toJson(items.get(i)).equals(JsonUtil.toJson(resultItems.get(i)))) {
                items.set(i, (BaseRvItemInfo) resultItems.get(i));
            }
        }
        //最后加入pendingItem少于新数据的项
        if (items.size() < resultItems.size()) {
            for (int i = items.size(); i < resultItems.size(); i++) {
                // Example: 1 old row and 3 new ones compare index 0, then append rows 1 and 2.
                items.add((BaseRvItemInfo) resultItems.get(i));
            }
        }
        updateView();
        // contentView is shown only when the list ends up empty.
        if(items.size() == 0) {
            contentView.show();
        }else {
            contentView.dismiss();
        }
    }
}
