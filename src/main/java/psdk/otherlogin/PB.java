package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The passport pages' button. Its bind style tells apart an account that can still be bound
 * (style 3: highlighted, tappable) from one that is bound already (style 5: grey).
 */
public class PB extends TextView {

    public PB(Context context) {
        super(context);
    }

    public PB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBindStyle(int style) {
        setTextColor(style == 5 ? 0xFF999999 : 0xFF00CC36);
    }
}
