/*
 * Named int constants in three blocks, with no behaviour. Within and across blocks the values rise
 * in the alphabetical order of their names, and no two shown values are equal.
 */
package app.resource.ids;

public final class IdResources {
    /**
     * These are compile-time constants, so Java copies each value into every class that reads it;
     * a changed value takes effect there only after that class is recompiled.
     */
    public static final int async = 2131296305;
    public static final int blocking = 2131296333;
    public static final int bottom = 2131296337;
    public static final int cancel_action = 2131296419;
    public static final int chronometer = 2131296439;
    public static final int end = 2131296536;
    public static final int end_padder = 2131296537;
    public static final int forever = 2131296629;
    public static final int icon_group = 2131296706;
    public static final int info = 2131296729;
    public static final int italic = 2131296735;
    public static final int left = 2131296950;
    public static final int line1 = 2131296953;
    public static final int line3 = 2131296955;
    public static final int none = 2131297079;
    public static final int normal = 2131297080;
    public static final int notification_background = 2131297081;
    public static final int notification_main_column = 2131297082;
    public static final int notification_main_column_container = 2131297083;
    public static final int right = 2131297318;
    public static final int right_icon = 2131297320;
    public static final int right_side = 2131297321;
    public static final int start = 2131297582;
    public static final int status_bar_latest_event_content = 2131297584;
    public static final int tag_transition_group = 2131297624;
    public static final int text = 2131297630;
    public static final int text2 = 2131297631;
    public static final int time = 2131297643;
    public static final int title = 2131297648;
    public static final int top = 2131297655;

    /**
     * This block's values interleave with the first block's; for example, icon is one below
     * icon_group.
     */
    public static final int action0 = 2131296278;
    public static final int action_container = 2131296286;
    public static final int action_divider = 2131296288;
    public static final int action_image = 2131296289;
    public static final int action_text = 2131296295;
    public static final int actions = 2131296296;
    public static final int icon = 2131296705;
    public static final int media_actions = 2131297032;


    /**
     * These nine values are consecutive, from popup_back to popup_logo in name order.
     */
    public static final int popup_back = 2131297149;
    public static final int popup_back_arrow = 2131297150;
    public static final int popup_close = 2131297151;
    public static final int popup_container = 2131297152;
    public static final int popup_content = 2131297153;
    public static final int popup_guide = 2131297154;
    public static final int popup_left_back = 2131297155;
    public static final int popup_left_back_text = 2131297156;
    public static final int popup_logo = 2131297157;
}
