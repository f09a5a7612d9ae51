/*
 * Holds int constants naming layouts by numeric id, read directly by other code; each value is a
 * compile-time constant copied into callers when they compile. Unlike the drawable ids, fields
 * here follow neither name nor value order, so finding a value means scanning the whole list.
 */
package app.resources;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static final int phone_common_webview_menu = 2131493127;

    public static final int layout_webview_progressbar = 2131493103;

    public static final int toast_tips_default = 2131493249;

    public static final int webview_dialog = 2131493287;

    public static final int fragment_proxy_default = 2131492952;
    public static final int webview_menu_item = 2131493288;
    public static final int phone_common_webview_new = 2131493128;
    public static final int webview_menu_item_dynamic = 2131493289;
    /**
     * The fifteen notification_ entries from here through notification_template_part_time hold
     * consecutive values in the order declared.
     */
    public static final int notification_action = 2131493109;
    public static final int notification_action_tombstone = 2131493110;
    public static final int notification_media_action = 2131493111;
    public static final int notification_media_cancel_action = 2131493112;
    public static final int notification_template_big_media = 2131493113;
    public static final int notification_template_big_media_custom = 2131493114;
    public static final int notification_template_big_media_narrow = 2131493115;
    public static final int notification_template_big_media_narrow_custom = 2131493116;
    public static final int notification_template_custom_big = 2131493117;
    public static final int notification_template_icon_group = 2131493118;
    public static final int notification_template_lines_media = 2131493119;
    public static final int notification_template_media = 2131493120;
    public static final int notification_template_media_custom = 2131493121;
    public static final int notification_template_part_chronometer = 2131493122;
    public static final int notification_template_part_time = 2131493123;
    /**
     * Lowest value in the class, though it is declared near the end, so declaration order says
     * nothing about value.
     */
    public static final int back_popupwindow_content = 2131492897;
    public static final int webview_popwindow = 2131493290;
}
