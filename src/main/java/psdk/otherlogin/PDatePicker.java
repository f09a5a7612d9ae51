package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The passport pages' date picker (the birthday on the profile pages): the system date picker.
 */
public class PDatePicker extends DatePicker {

    public PDatePicker(Context context) {
        super(context);
    }

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
