/*
 * Shows the card for a video being published. One UploadProgressListener per card is moved from
 * item to item as the card is rebound. boundItem records which VideoPublishItem currently holds
 * that listener, so the next bind can detach it. Per-bind click handlers capture the bound item
 * for delete and retry. uiHandler's pending work is dropped whenever the card switches to a
 * different item.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.utils.PicUtil;

public class UploadItemView extends BaseRvItemView {
    private RoundImageView iv_photo;
    ImageView iv_close;
    TextView tv_tips;
    TextView tv_percent;
    RelativeLayout rl_photo;
    RelativeLayout rl_retry;
    /**
     * One handler per card for delayed work. Its queue is cleared when the card is bound to a
     * different item.
     */
    final DelayHandler uiHandler = new DelayHandler();

    VideoPublishStatus uploadStatus;
    /**
     * One listener instance for the card's whole life, so it can be removed from an item by
     * identity on the next bind.
     */
    final UploadProgressListener progressListener = new UploadProgressListener(this);
    /**
     * The item the progress listener was last added to. It is null after a bind with null data,
     * and then the next bind has nothing to remove.
     */
    VideoPublishItem boundItem;

    public UploadItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public UploadItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feedlist_upload;
    }

    @Override
    protected void initView(Context context, View rootView) {
        tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
        tv_percent = (TextView) rootView.findViewById(R.id.tv_percent);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_photo = (RoundImageView) rootView.findViewById(R.id.iv_photo);
        rl_retry = (RelativeLayout) rootView.findViewById(R.id.rl_retry);
        rl_photo = (RelativeLayout) rootView.findViewById(R.id.rl_photo);

        setLightTypeface(tv_percent);
    }

    @Override
    protected void setView() {
        // Each bind moves the card's one progress listener from the item bound before to this data,
        // drops the work still pending for another item, and attaches new click handlers that
        // capture this data; retry clicks use a 200 throttle interval.
        if (boundItem != null) {
            // Taking the listener off the previous item before anything else stops an item the
            // card no longer shows from pushing updates into it.
            boundItem.getListenerList().remove(progressListener);
        }
        if (getData() != null) {
            final VideoPublishItem data = (VideoPublishItem) getData();

            PicUtil.setImagePath(getContext(), iv_photo, data.getCoverPath());

            if (data != boundItem) {
                // Pending work is kept when the same item is rebound, such as after a retry, and
                // dropped only when the item actually changes.
                uiHandler.removeCallbacksAndMessages(null);
            }
            data.addListener(progressListener);
            iv_close.setOnClickListener(new UploadDeleteClickListener(this, data));
            rl_retry.setOnClickListener(new UploadRetryClickListener(this, 200, data));
        } else {
            // With no data, the texts and cover are cleared and the close handler is removed, so a
            // tap cannot act on an earlier item.
            tv_tips.setText("");
            tv_percent.setText("");
            iv_close.setOnClickListener(null);

            PicUtil.setImagePath(getContext(), iv_photo, "");
        }
        // Set after both branches, so null data leaves boundItem null.
        boundItem = (VideoPublishItem) getData();
    }

    @Override
    protected String tag() {
        return "UploadItemView";
    }
}
