/*
 * UI-side model of a comment, holding author uid and nickname, feed id, text and a list of comment
 * beans, with a shallow clone.
 */
package com.iqiyi.snap.ui.home.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.feedlist.InteractionBean;

import java.util.List;

public class UiCommentInfo extends BaseBean implements Cloneable {
    public long uid;

    public String content;

    public List<InteractionBean.CommentBean> comments;
    public long feedId;
    public String nikeName;

    public UiCommentInfo() {}

    public UiCommentInfo(long uid, long feedId, String nikeName, String content) {
        this.uid = uid;
        this.feedId = feedId;
        this.nikeName = nikeName;
        this.content = content;
    }

    @Override
    public Object clone() {
        UiCommentInfo commentInfo = null;
        try {
            // The comments list is not copied, so the clone and the original share it; null is
            // returned if cloning fails.
            commentInfo = (UiCommentInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentInfo;
    }
}
