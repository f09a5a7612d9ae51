/*
 * A full-screen popup for choosing a sex, with two radio buttons and cancel and confirm texts. It
 * wires only the dismiss tap on the root layout. Callers reach the buttons through the getters and
 * attach their own listeners and checks.
 */
package account.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;

public class SexModifyPopup extends PopupWindow{
    private RadioButton boyButton,girlButton;
    private TextView cancelView,confirmView;
    private View contentView;

    public SexModifyPopup(Activity context) {
        // Width and height are both MATCH_PARENT, so the popup spans the window. The layout is
        // inflated with no parent.
        super(context.getLayoutInflater().inflate(LayoutRes.psdk_sex_modify_popup_menu, null),
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = getContentView();
        initData();
    }

    private void initData() {
        // Touches outside do not dismiss the popup. Tapping the root layout does, through
        // PopupDismissListener.
        setOutsideTouchable(false);
        girlButton=  contentView.findViewById(IdRes.girl);
        boyButton=  contentView.findViewById(IdRes.boy);
        cancelView=  contentView.findViewById(IdRes.tv_cancel);
        confirmView=  contentView.findViewById(IdRes.tv_sexy_ok);
        final View rootLayout=contentView.findViewById(IdRes.root_layout);
        rootLayout.setOnClickListener(new PopupDismissListener(this));
    }

   RadioButton getBoyButton() {
        return boyButton;
    }

   RadioButton getGirlButton() {
        return girlButton;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }
}
