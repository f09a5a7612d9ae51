/*
 * Holds int constants naming views by numeric id; other code reads them directly, and as
 * compile-time constants their values are copied into callers when those are compiled. Up to
 * webview_toolbar_right_view_RL the fields are in name order with values rising alongside; the ten
 * fields after that are appended out of order, so their values fall back among the earlier ones.
 */
package app.resources;

/**
 * View resource ids.
 */
public final class ViewIds {

    public static final int action0 = 2131296278;

    public static final int action_container = 2131296286;

    public static final int action_divider = 2131296288;

    public static final int action_image = 2131296289;

    public static final int action_text = 2131296295;

    public static final int actions = 2131296296;

    public static final int async = 2131296305;

    public static final int blocking = 2131296333;

    public static final int bottom = 2131296337;

    /**
     * cancel_action sits between cancel and cancel_btn, both declared at the end of the class:
     * 2131296418, 2131296419, 2131296420.
     */
    public static final int cancel_action = 2131296419;


    public static final int chronometer = 2131296439;

    public static final int empty_layout = 2131296530;

    public static final int end = 2131296536;

    public static final int end_padder = 2131296537;

    public static final int error_view = 2131296547;

    public static final int forever = 2131296629;

    public static final int fragment_container = 2131296630;

    public static final int icon = 2131296705;

    public static final int icon_group = 2131296706;

    public static final int info = 2131296729;

    public static final int italic = 2131296735;

    public static final int layout = 2131296945;

    public static final int left = 2131296950;

    public static final int line1 = 2131296953;

    /**
     * line1 and line3 are two apart, and no field in this class holds the value between them.
     */
    public static final int line3 = 2131296955;

    public static final int ll_content = 2131296982;

    public static final int loading_view = 2131297022;

    public static final int media_actions = 2131297032;

    public static final int menu_item = 2131297033;

    public static final int menu_item_icon = 2131297034;

    /**
     * The next value after menu_item_text belongs to message, which is declared near the end of
     * the class.
     */
    public static final int menu_item_text = 2131297035;

    public static final int none = 2131297079;

    public static final int normal = 2131297080;

    public static final int notification_background = 2131297081;

    public static final int notification_main_column = 2131297082;

    public static final int notification_main_column_container = 2131297083;

    public static final int phoneEmptyText = 2131297104;

    public static final int phone_common_webview_container = 2131297115;

    public static final int phone_common_webview_origin = 2131297116;

    /**
     * The nine popup_ fields from here to popup_logo hold consecutive values; popwindow_rl,
     * declared later, takes the next one after popup_logo.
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

    public static final int process_debug = 2131297177;

    public static final int qiyi_sdk_phone_common_webview_more_operation_menu = 2131297303;

    public static final int right = 2131297318;

    public static final int right_icon = 2131297320;

    public static final int right_side = 2131297321;

    public static final int second_line = 2131297512;

    public static final int separator_line = 2131297521;

    public static final int start = 2131297582;

    public static final int status_bar_latest_event_content = 2131297584;

    public static final int tag_transition_group = 2131297624;

    public static final int text = 2131297630;

    public static final int text2 = 2131297631;

    public static final int time = 2131297643;

    public static final int title = 2131297648;

    public static final int top = 2131297655;

    public static final int videolayout = 2131298083;

    /**
     * wb_backward through wb_title are five consecutive values; they are separate from
     * StringIds.wb_back and StringIds.wb_close, which hold other values.
     */
    public static final int wb_backward = 2131298118;

    public static final int wb_close_separator = 2131298119;

    public static final int wb_close_tv = 2131298120;

    public static final int wb_closed = 2131298121;

    public static final int wb_title = 2131298122;

    public static final int webview_progress = 2131298125;

    public static final int webview_progressbar_container = 2131298126;

    public static final int webview_toolbar = 2131298128;

    public static final int webview_toolbar_right_view_RL = 2131298129;
    /**
     * From here to the end the fields are not sorted; common_webview_menu_parent and confirm_btn
     * hold consecutive values despite being apart in the list.
     */
    public static final int common_webview_menu_parent = 2131296470;
    public static final int popwindow_rl = 2131297158;
    public static final int message = 2131297036;
    public static final int cancel = 2131296418;
    public static final int confirm_btn = 2131296471;
    public static final int cancel_btn = 2131296420;
    /**
     * share_img and save_img also exist in StringIds with different values, so the class qualifier
     * matters; each has a _baseline partner exactly one above it.
     */
    public static final int share_img = 2131297545;
    public static final int share_img_baseline = 2131297546;
    public static final int save_img = 2131297485;
    public static final int save_img_baseline = 2131297486;

}
