/*
 * A LinearLayout with the three standard view constructors, each passing its arguments straight to
 * the superclass, so it inflates and behaves like a plain LinearLayout.
 */
package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The passport pages' a linear layout.
 */
public class PLL extends LinearLayout {

    public PLL(Context context) {
        super(context);
    }

    public PLL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
