/*
 * Holds a flat set of int constants that name drawables by a numeric id; the class has no methods
 * or state, so other code only reads these fields. Each field is static final with a literal
 * value, which makes it a compile-time constant: callers get the number copied in when they are
 * compiled, so a changed value here does not reach already compiled callers until they are
 * rebuilt. Fields are listed in name order, and their values rise in the same order.
 */
package app.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

    /**
     * The five back_popupwindow entries take consecutive values, one per name in the order listed.
     */
    public static final int back_popupwindow_back = 2131230815;

    public static final int back_popupwindow_bg = 2131230816;

    public static final int back_popupwindow_close = 2131230817;

    public static final int back_popupwindow_guide_bg = 2131230818;

    public static final int back_popupwindow_slideback = 2131230819;

    public static final int default_toast_bg = 2131231015;

    /**
     * Values from here to notify_panel_notification_icon_bg run without gaps, one per name in
     * declaration order.
     */
    public static final int notification_action_background = 2131231269;

    public static final int notification_bg = 2131231270;

    public static final int notification_bg_low = 2131231271;

    public static final int notification_bg_low_normal = 2131231272;

    public static final int notification_bg_low_pressed = 2131231273;

    public static final int notification_bg_normal = 2131231274;

    public static final int notification_bg_normal_pressed = 2131231275;

    public static final int notification_icon_background = 2131231276;

    public static final int notification_template_icon_bg = 2131231277;

    public static final int notification_template_icon_low_bg = 2131231278;

    public static final int notification_tile_bg = 2131231279;

    public static final int notify_panel_notification_icon_bg = 2131231280;

    public static final int phone_account_back_small = 2131231286;

    public static final int phone_account_back_small_bg = 2131231287;

    public static final int phone_account_back_small_selected = 2131231288;

    public static final int phone_activity_webview_more_menu_contact_service = 2131231289;

    public static final int phone_activity_webview_more_menu_modify_info = 2131231290;

    public static final int phone_activity_webview_more_menu_record = 2131231291;

    /**
     * Values are not all consecutive: there are gaps before this entry and before
     * phone_title_bar_back_pressed, so no number can be worked out from a neighbour and each must
     * be copied exactly as given.
     */
    public static final int phone_empty_data_img = 2131231297;

    public static final int phone_title_bar_back_normal = 2131231301;

    public static final int phone_title_bar_back_pressed = 2131231303;

    public static final int share_icon_not_pressed = 2131231556;

    public static final int share_icon_pressed = 2131231557;

    public static final int tips_dialog_bg = 2131231592;

    public static final int webview_close = 2131231615;

    public static final int webview_dialog_bg = 2131231616;

    /**
     * Each webview_dialog button has a plain id plus separate normal and pressed constants, so
     * code choosing by state must name the matching field.
     */
    public static final int webview_dialog_negative_btn = 2131231617;

    public static final int webview_dialog_negative_btn_normal = 2131231618;

    public static final int webview_dialog_negative_btn_pressed = 2131231619;

    public static final int webview_dialog_positive_btn = 2131231620;

    public static final int webview_dialog_positive_btn_normal = 2131231621;

    public static final int webview_dialog_positive_btn_pressed = 2131231622;

    public static final int webview_immersion = 2131231623;

    public static final int webview_menu_item_share = 2131231624;

    public static final int webview_menu_text_color = 2131231625;

    public static final int webview_more_operation = 2131231626;

    public static final int webview_progress_drawable = 2131231627;

    public static final int webview_share = 2131231628;

    public static final int webview_share_drawable = 2131231629;

    /**
     * Highest value in the class; the webview_ entries from webview_close up to here form one
     * unbroken run of sixteen values.
     */
    public static final int webview_title_bar_back = 2131231630;
}
