/*
 * A RelativeLayout with the three standard view constructors, each passing its arguments straight
 * to the superclass, so it inflates and behaves like a plain RelativeLayout.
 */
package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The passport pages' a relative layout.
 */
public class PRL extends RelativeLayout {

    public PRL(Context context) {
        super(context);
    }

    public PRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
