/*
 * Shows the subtitle panel, switching between an add menu when the project has no subtitles and an
 * edit view with a count when it has some. Add and edit both open the subtitle editor deep link
 * through the activity's first fragment, and auto-add only shows a toast. Delete removes each
 * subtitle overlay from the editing engine before returning to the add menu.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.ui.edit.editor.model.SubtitleItem;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;

public class EditOperateSubtitle extends EditOperate.AbstractOperateModule {
    private TextView tv_tips;
    private RelativeLayout rl_add, rl_autoAdd, rl_edit, rl_menu, rl_editSubtitle, rl_deleteSublite;
    private Fragment fragment;
    private ArrayList<SubtitleItem> subtitles;

    public EditOperateSubtitle(View view) {
        super(view);
        rl_add = view.findViewById(R.id.rl_add);
        rl_autoAdd = view.findViewById(R.id.rl_autoAdd);
        rl_edit = view.findViewById(R.id.rl_edit);
        tv_tips = view.findViewById(R.id.tv_tips);
        rl_menu = view.findViewById(R.id.rl_menu);
        rl_editSubtitle = view.findViewById(R.id.rl_editSubtitle);
        rl_deleteSublite = view.findViewById(R.id.rl_deleteSubtitle);
        // The first fragment is assumed to be a BaseFragment and is captured once for all click
        // handlers.
        fragment = ((FragmentActivity) view.getContext()).getSupportFragmentManager().getFragments().get(0);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment.class.cast(fragment).openUri(DeepLinkUrls.subtitleEditUrl());
            }
        });

        rl_autoAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReflectiveToast.makeToast(
                        fragment.getContext(),
                        R.string.common_developing
                ).show();
            }
        });

        rl_deleteSublite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each subtitle's overlay is removed from the engine by its id before the fetched
                // list is emptied and the panel switches back to the add menu.
                subtitles = VideoEditProject.getInstance().getSubtitles();
                if (subtitles != null) {
                    for (int i = 0; i < subtitles.size();i++) {
                        VideoEditProject.getInstance().getEngine().editor.removeOverlay(subtitles.get(i).id);
                    }
                }
                subtitles.clear();
                rl_edit.setVisibility(View.GONE);
                rl_menu.setVisibility(View.VISIBLE);
            }
        });

        rl_editSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment.class.cast(fragment).openUri(DeepLinkUrls.subtitleEditUrl());
            }
        });

        // Sets the initial panel from the project's current subtitles.
        updateView();
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubSubTitle;
    }

    public void updateView() {
        // Rereads the subtitles from the project on each call; a null or empty list shows the add
        // menu, otherwise the tip reports how many segments exist.
        subtitles = VideoEditProject.getInstance().getSubtitles();

        if (subtitles == null || subtitles.size() == 0) {
            rl_edit.setVisibility(View.GONE);
            rl_menu.setVisibility(View.VISIBLE);
        } else {
            tv_tips.setText("已添加 " +subtitles.size()+ " 段字幕");
            rl_edit.setVisibility(View.VISIBLE);
            rl_menu.setVisibility(View.GONE);
        }
    }
}
