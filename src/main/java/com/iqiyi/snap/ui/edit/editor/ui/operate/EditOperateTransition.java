package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.editor.subtitle.VideoEditProject;
import app.evneria.TransitionType;

import com.iqiyi.snap.R;

/**
 * The transition tab: one entry to clear the transition at the cursor, then one entry per
 * TransitionType that sets it there. EditOperate opens it when a transition is selected.
 */
public class EditOperateTransition extends EditOperate.AbstractOperateModule {
    private final VideoEditProject editManager = VideoEditProject.getInstance();

    public EditOperateTransition(View view) {
        super(view);
        if (contentView instanceof ViewGroup) {
            ViewGroup list = (ViewGroup) contentView;
            addItem(list, "无", v -> editManager.removeTransition());
            for (TransitionType type : TransitionType.values()) {
                addItem(list, type.showName, v -> editManager.setTransition(type));
            }
        }
    }

    private void addItem(ViewGroup list, String name, View.OnClickListener listener) {
        TextView item = new TextView(list.getContext());
        item.setText(name);
        item.setOnClickListener(listener);
        list.addView(item);
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubTransition;
    }
}
