package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.passport.settings.StringUtils;

/**
 * The passport pages' title bar: a back arrow and a text on the left, the title in the centre.
 */
public class PTB extends RelativeLayout {

    private TextView leftBackImgView;
    private TextView leftTextTv;
    private TextView centerTv;

    public PTB(Context context) {
        this(context, null);
    }

    public PTB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // a bar's height: its children are as high as their content, so a bar of wrap_content stays a bar
        setMinimumHeight(StringUtils.dip2px(context, 48));
        leftBackImgView = new TextView(context);
        leftBackImgView.setId(generateViewId());
        leftBackImgView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_previous, 0, 0, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(leftBackImgView, backParams);
        leftTextTv = new TextView(context);
        // the layout's android:text is the left text (the page's own action beside the back arrow)
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftTextTv.setText(a.getText(0));
        a.recycle();
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.addRule(RIGHT_OF, leftBackImgView.getId());
        leftTextTv.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftTextTv, leftParams);
        centerTv = new TextView(context);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTv, centerParams);
    }

    public TextView getLeftBackImgView() {
        return leftBackImgView;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getCenterTv() {
        return centerTv;
    }
}
