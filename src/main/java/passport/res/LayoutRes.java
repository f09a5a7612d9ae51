package passport.res;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class LayoutRes {
    public static final int psdk_item_city = R.layout.psdk_item_city;
    public static final int psdk_nick_rec_item = R.layout.psdk_nick_rec_item;
    public static final int psdk_primarydevice_new = R.layout.psdk_primarydevice_new;
}
