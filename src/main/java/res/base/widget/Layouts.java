package res.base.widget;

import org.velreren.basecore.widget.R;

/**
 * Layouts of the base widgets.
 */
public final class Layouts {
    public static final int phone_bottom_del_menu_layout = R.layout.phone_bottom_del_menu_layout;

    private Layouts() {
    }
}
