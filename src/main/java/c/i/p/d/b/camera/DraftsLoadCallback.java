/*
 * Turns the drafts loaded by EditDraftManager into list rows for a DraftFragment. It rebuilds the
 * fragment's drafts list from scratch, then merges the new rows into the pending row list in
 * place, so rows whose content is unchanged keep their objects. Finally it refreshes the view and
 * shows contentView only when no rows remain.
 */
package c.i.p.d.b.camera;

import app.evneria.ResultCallback;
import c.i.p.d.b.model.VideoItemInfo;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

class DraftsLoadCallback implements ResultCallback<List<EditDraft>>
{

    private final DraftFragment owner;
    /**
     * The fragment's own row list, edited in place rather than replaced.
     */
    private final ArrayList pendingItems;

    DraftsLoadCallback(DraftFragment owner, ArrayList pendingItems) {
        this.owner = owner;
        this.pendingItems = pendingItems;
    }

    @Override
    public void onResult(List<EditDraft> result)
    {
        // Cleared first, so drafts from an earlier load never remain, even when result is null.
        owner.drafts.clear();
        owner.log("getDrafts:result = " + JsonUtil.listToJson(result));
        ArrayList resultItems = new ArrayList();
        if (result != null) {
            owner.log("getDrafts:result.size() = " + result.size());
            for (int i = 0; i < result.size(); i++) {
                EditDraft draft = result.get(i);
                // Type 0 drafts need at least one video item. The first item becomes the row's
                // VideoItemInfo, and its duration is set to the whole draft's total.
                if (draft.type == 0) {
                    if (draft.videoItems != null && draft.videoItems.size() > 0) {
                        owner.drafts.add(draft);
                        VideoItemInfo video = owner.toVideoItemInfo(draft.videoItems.get(0));
                        video.duration = draft.totalDuration();
                        resultItems.add(new BaseRvItemInfo(video, 100201));
                    }
                }
                else if (draft.type == 1) {
                    // Type 1 drafts are kept when they have a templateBean, but get a row only
                    // when clipList is non-empty. Other types are skipped.
                    if (draft.templateBean != null) {
                        owner.drafts.add(draft);
                        ArrayList<TemplateClip> items = draft.clipList;
                        try {
                            if ( items.size() > 0) {
                                resultItems.add(new BaseRvItemInfo(draft, 100201));
                            }
                        } catch (Exception e) { //可能会有Null指针异常导致崩溃
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        //先清除pendingItem中多于新数据的项
        if (pendingItems.size() > resultItems.size()) {
            // Example: 5 old rows and 3 new ones remove indices 4 and 3, leaving 3. The compare
            // loop then checks indices 0 to 2, and nothing is appended.
            for (int i = pendingItems.size() - 1; i >= resultItems.size(); i--) {
                pendingItems.remove(i);
            }
        }
        //再更新新旧数据相同索引项中数据不同的项
        for (int i = 0; i < pendingItems.size(); i++) {
            // Rows are compared by their JSON form and replaced only when it differs. After the
            // trim above, every index here also exists in resultItems.
            if (!JsonUtil.toJson(pendingItems.get(i)).equals(JsonUtil.toJson(resultItems.get(i)))) {
                pendingItems.set(i, resultItems.get(i));
            }
        }
        //最后加入pendingItem少于新数据的项
        if (pendingItems.size() < resultItems.size()) {
            // Example: 2 old rows and 4 new ones compare indices 0 and 1, then append rows 2 and
            // 3.
            for (int i = pendingItems.size(); i < resultItems.size(); i++) {
                pendingItems.add(resultItems.get(i));
            }
        }

        owner.updateView();
        if (pendingItems.size() == 0) {
            owner.contentView.show();
        }
        else {
            owner.contentView.dismiss();
        }
    }

}
