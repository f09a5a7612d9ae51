package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The passport pages' text view. Its colour follows a level: 1 the main text, 2 the secondary
 * text, 3 the hint or an action not available yet (a resend's countdown), 4 an action that can be
 * tapped (resend, a device's logout), 5 a warning.
 */
public class PTV extends TextView {

    private static final int[] LEVEL_COLORS = {0xFF333333, 0xFF666666, 0xFF999999, 0xFF00CC36, 0xFFE64A3C};

    public PTV(Context context) {
        super(context);
    }

    public PTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A level outside 1..5 leaves the colour as it is.
     */
    public void setTextcolorLevel(int level) {
        if (level >= 1 && level <= LEVEL_COLORS.length) {
            setTextColor(LEVEL_COLORS[level - 1]);
        }
    }
}
