/*
 * Bottom bar with a delete button and a select-all button, inflated into this layout when it is
 * built, that reports clicks to one DeleteActionListener. Each button keeps its state as a "0" or
 * "1" string tag. Select-all flips its own tag and label on each click, while the delete button
 * only reads its tag to choose which callback to fire.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velreren.baselib.utils.display.DensityUtils;

/**
 * 底部编辑删除菜单
 */
public class BottomDeleteView extends LinearLayout implements View.OnClickListener {
    private Button deleteButton = null;
    private Button selectAllButton = null;
    private String deleteText = null;
    private DeleteActionListener deleteListener = null;

    public interface DeleteActionListener {
        public void onDeleteSelected();

        public void onDeleteUnselected();

        public void onSelectAll();

        public void onDeselectAll();
    }

    /**
     * Only one listener is kept; with none set, clicks change nothing, not even the select-all tag
     * and label.
     */
    public void setOnDelClickListener(DeleteActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDeleteBtnText(String text) {
        this.deleteText = text;
        this.deleteButton.setText(text);
    }

    public BottomDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindClickListeners();
    }

    /**
     * Listeners are attached only when both buttons were found, so a failed inflate leaves the bar
     * inert.
     */
    private void bindClickListeners() {
        if (deleteButton != null && selectAllButton != null) {
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
        }
    }

    private void initViews(Context context) {
        View view = DensityUtils.inflateView(context, res.base.widget.Layouts.phone_bottom_del_menu_layout,
                this);
        if (view != null) {
            deleteButton = (Button) view.findViewById(res.base.widget.Ids.
                    phone_menu_item_delete);
            selectAllButton = (Button) view.findViewById(res.base.widget.Ids.phone_menu_item_select_all);
            //设置按钮点击状态
            selectAllButton.setTag("0");
            deleteButton.setTag("0");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == res.base.widget.Ids.phone_menu_item_delete) {
            if (deleteListener != null) {
                if ("1".equals(v.getTag())) {
                    deleteListener.onDeleteSelected();
                } else if ("0".equals(v.getTag())) {
                    deleteListener.onDeleteUnselected();
                }
            }
        } else if (viewId == res.base.widget.Ids.phone_menu_item_select_all) {
            if (deleteListener != null) {
                // Tag "1" means all are selected: a click resets it to "0", restores the
                // select-all label and calls onDeselectAll; "0" does the reverse. Any other tag is
                // ignored.
                if ("1".equals(v.getTag())) {
                    v.setTag("0");
                    selectAllButton.setText(res.base.widget.Strings.phone_bottom_select_all_text);
                    deleteListener.onDeselectAll();
                } else if ("0".equals(v.getTag())) {
                    v.setTag("1");
                    selectAllButton.setText(res.base.widget.Strings.phone_bottom_unselect_all_text);
                    deleteListener.onSelectAll();
                }
            }
        }
    }

}
