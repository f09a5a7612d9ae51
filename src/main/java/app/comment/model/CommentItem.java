/*
 * Holds a single UiCommentInfo in a public field that can be reassigned after construction.
 */
package app.comment.model;

import com.iqiyi.snap.ui.home.bean.UiCommentInfo;

public class CommentItem {
    public UiCommentInfo info;

    public CommentItem(UiCommentInfo info)
    {
        this.info = info;
    }
}
