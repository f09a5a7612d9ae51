/*
 * Binds one cell of the works grid, showing either a recorded video (VideoItemInfo) or a saved
 * edit draft (EditDraft) as a thumbnail with an mm:ss duration label. Both branches size the
 * thumbnail to a fixed width using the source aspect ratio, give the last cell a larger bottom
 * margin, load the image with Glide and install tap listeners. A body tap goes to
 * WorksItemClickListener or DraftClickListener, both of which disable rl_body, and setView
 * re-enables it on each bind. Draft binds load their template through a one-entry cache kept on
 * the view.
 */
package com.iqiyi.snap.ui.camera.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import c.i.p.d.b.model.VideoItemInfo;
import app.template2.TemplateCache;
import com.iqiyi.inq.template.model.EditTemplate;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.PicUtil;

import java.util.ArrayList;

public class WorksVideoItemView extends BaseRvItemView {


    private ImageView iv_menu;
    /**
     * Package-visible so the click listeners can disable the body while a tap is being handled.
     */
    RelativeLayout rl_body;
    private TextView tv_duration;
    private RoundImageView iv_video;
    /**
     * The thumbnail's layout params, fetched once in initView and then changed in place by setView
     * on every bind.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public WorksVideoItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public WorksVideoItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_works_video;
    }

    @Override
    protected void initView(Context context, View itemView) {
        iv_menu = itemView.findViewById(R.id.iv_menu);
        rl_body = itemView.findViewById(R.id.rl_body);
        iv_video = itemView.findViewById(R.id.iv_video);
        tv_duration = itemView.findViewById(R.id.tv_duration);
        // Rounded corners and a 1.5 margin on every side form the gaps between cells; setView
        // later overrides only the bottom margin.
        iv_video.setRadius(WorksVideoItemView.this.dip2px(1.0f));
        layoutParams = (RelativeLayout.LayoutParams) iv_video.getLayoutParams();
        layoutParams.setMargins(getPx(1.5f), getPx(1.5f), getPx(1.5f), getPx(1.5f));
    }

    @Override
    protected void setView() {
        Object data = getData();
        // A null item clears the listeners, label and image, so a recycled cell keeps nothing from
        // its previous binding.
        if (data == null) {
            rl_body.setOnClickListener(null);
            iv_menu.setOnClickListener(null);
            tv_duration.setText("");
            PicUtil.setImagePath(getContext(), iv_video, null);
            return;
        }
        if (data instanceof VideoItemInfo) {
            iv_menu.setVisibility(View.VISIBLE);
            VideoItemInfo videoItemInfo = (VideoItemInfo) data;

            int wConfig = getPx(183.0f);

            int width = videoItemInfo.width;
            int height = videoItemInfo.height;

            // Height keeps the source aspect ratio at the fixed width, e.g. a 1080x1920 video with
            // wConfig 540 gives 540 / 1080 * 1920 = 960; a zero or negative size falls back to a
            // square cell.
            if (width > 0 && height > 0) {
                height = (int) (wConfig * 1.0f / width * height);
            } else {
                height = wConfig;
            }
            logDebug("setView: " + videoItemInfo.width + "," + videoItemInfo.height + "-> " + wConfig + "," + height);
            // The last cell gets a bottom margin of 116 instead of 1.5, which leaves extra room
            // below the final row.
            if (getPosition() == getItemCounts() - 1) {
                layoutParams.bottomMargin = getPx(116);
            } else {
                layoutParams.bottomMargin = getPx(1.5f);
            }
            layoutParams.height = height;
            Glide.with(getContext())
                    .load(videoItemInfo.videoPath)
                    .into(iv_video);
            // Duration is treated as milliseconds: 125000 gives 125 seconds, so min 2 and sec 5,
            // shown as 02:05; minutes are not capped at 59.
            int min = videoItemInfo.duration / 1000 / 60;
            int sec = videoItemInfo.duration / 1000 % 60;
            tv_duration.setText(String.format("%02d:%02d", min, sec));
            iv_menu.setOnClickListener(new WorksMenuClickListener(this));

            // Re-enabled on every bind because both body listeners disable it when tapped.
            rl_body.setEnabled(true);
            rl_body.setOnClickListener(new WorksItemClickListener(this, videoItemInfo));

        }
        if (data instanceof EditDraft) {
            // The menu listener is set first, so it still works if anything below throws. An empty
            // clip list or missing template ends the bind here; the error is printed and the
            // body listener, text and image are cleared.
            try {
                iv_menu.setOnClickListener(v -> {
                    getFragment().logObtainMessage(100501, getPosition());
                });
                EditDraft editInfo = (EditDraft) data;
                ArrayList<TemplateClip> clips = editInfo.clipList;

                // The canvas width and height of the draft's template drive the same aspect-ratio
                // sizing used for videos.
                EditTemplate currentTemplate = getTemplate(editInfo.templateBean);
                int wConfig = getPx(183.0f);

                int width = currentTemplate.getSettings().getCanvasSettings().getWidth();
                int height = currentTemplate.getSettings().getCanvasSettings().getHeight();

                int itemHeight;
                if (width > 0 && height > 0) {
                    itemHeight = (int) (wConfig * 1.0f / width * height);
                } else {
                    itemHeight = wConfig;
                }
                logDebug("setView: " + width + "," + height + "-> " + wConfig + "," + itemHeight);
                if (getPosition() == getItemCounts() - 1) {
                    layoutParams.bottomMargin = getPx(116);
                } else {
                    layoutParams.bottomMargin = getPx(1.5f);
                }
                layoutParams.height = itemHeight;
                // The draft thumbnail comes from the path of the first clip in the draft's clip
                // list.
                Glide.with(getContext())
                                .load(clips.get(0).getPath())
                                .into(iv_video);
                int min = (int) (currentTemplate.getDuration() / 1000 / 60);
                int sec = (int) (currentTemplate.getDuration() / 1000 % 60);
                tv_duration.setText(String.format("%02d:%02d", min, sec));

                rl_body.setEnabled(true);
                rl_body.setOnClickListener(new DraftClickListener(this, editInfo));

            } catch (Exception e) {
                e.printStackTrace();
                rl_body.setOnClickListener(null);
                tv_duration.setText("");
                PicUtil.setImagePath(getContext(), iv_video, null);
            }

        }
    }

    @Override
    protected String tag() {
        return "WorksVideoItemView";
    }
    /**
     * One-entry cache for getTemplate: the last bean passed in and the template loaded for it.
     */
    private EditTemplate mTemplate;
    private TemplateBean mTemplateBean;
    /**
     * Loads when no template is held or a different bean is passed; otherwise returns the
     * template already loaded for that bean.
     */
    private EditTemplate getTemplate(TemplateBean templateBean) {
        // Beans are compared by reference, so an equal but distinct bean object triggers a fresh
        // load.
        if (mTemplate == null || mTemplateBean != templateBean) {
            mTemplate = TemplateCache.INSTANCE.loadLocalTemplate(templateBean);
            mTemplateBean = templateBean;
        }
        return mTemplate;
    }
}
