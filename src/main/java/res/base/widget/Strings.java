/*
 * Re-exports two string resource ids from the base widget module's R class as constants; the
 * private constructor prevents instances.
 */
package res.base.widget;

import org.velreren.basecore.widget.R;

/**
 * Strings of the base widgets.
 */
public final class Strings {
    public static final int phone_bottom_select_all_text = R.string.phone_bottom_select_all_text;
    public static final int phone_bottom_unselect_all_text = R.string.phone_bottom_unselect_all_text;

    private Strings() {
    }
}
