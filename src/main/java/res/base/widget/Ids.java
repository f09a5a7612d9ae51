package res.base.widget;

import org.velreren.basecore.widget.R;

/**
 * View ids of the base widgets' layouts.
 */
public final class Ids {
    public static final int phone_menu_item_delete = R.id.phone_menu_item_delete;
    public static final int phone_menu_item_select_all = R.id.phone_menu_item_select_all;

    private Ids() {
    }
}
