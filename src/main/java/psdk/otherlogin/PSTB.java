package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.passport.settings.StringUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.video.qyskin.view.SkinTitleBar;

/**
 * The passport pages' skinned title bar: the skin title bar with a text action on the right (for
 * example "register"), which pages show and hide.
 */
public class PSTB extends SkinTitleBar {

    private TextView rightTv;

    public PSTB(Context context) {
        super(context);
        addRightTv(context);
    }

    public PSTB(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRightTv(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addRightTv(context);
    }

    private void addRightTv(Context context) {
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER_VERTICAL);
        // readable on the dark bar: green while its action can run, grey while it can't (a page's save before an edit)
        rightTv.setTextColor(getResources().getColorStateList(R.color.psdk_save_text));
        int padding = StringUtils.dip2px(context, 16);
        rightTv.setPadding(padding, 0, padding, 0);
        rightTv.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout parent = titleBarLayout != null ? titleBarLayout : this;
        parent.addView(rightTv, params);
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
