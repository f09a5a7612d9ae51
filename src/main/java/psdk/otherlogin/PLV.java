package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The passport pages' plain view, used as a divider line.
 */
public class PLV extends View {

    public PLV(Context context) {
        super(context);
    }

    public PLV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
