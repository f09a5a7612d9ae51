package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
        // white on the dark bar, as its title, and clear of the bar's edge
        rightTv.setTextColor(0xFFFFFFFF);
        rightTv.setPadding(0, 0, (int) (16 * context.getResources().getDisplayMetrics().density), 0);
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
