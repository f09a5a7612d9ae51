/*
 * Holds int constants naming styles by numeric id, read by other code as compile-time constants
 * that are copied into callers when they compile.
 */
package app.resources;

/**
 * Style resource ids.
 */
public final class StyleIds {

    /**
     * The ten TextAppearance_Compat_Notification entries hold consecutive values in declaration
     * order, ending with the _Title_Media one.
     */
    public static final int TextAppearance_Compat_Notification = 2131886380;

    public static final int TextAppearance_Compat_Notification_Info = 2131886381;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131886382;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131886383;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886384;

    public static final int TextAppearance_Compat_Notification_Media = 2131886385;

    public static final int TextAppearance_Compat_Notification_Time = 2131886386;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131886387;

    public static final int TextAppearance_Compat_Notification_Title = 2131886388;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131886389;

    public static final int Widget_Compat_NotificationActionContainer = 2131886560;

    public static final int Widget_Compat_NotificationActionText = 2131886561;
    public static final int customdialog = 2131886613;
    /**
     * These three values are consecutive but declared out of order: top_menu_anim, listed last,
     * sits between the other two.
     */
    public static final int top_base_item_new = 2131886653;
    public static final int top_title_new = 2131886655;
    public static final int top_menu_anim = 2131886654;
    /**
     * Declared last, yet its value is below customdialog and all three top_ entries.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131886608;

}
