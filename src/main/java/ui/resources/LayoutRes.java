/*
 * Mirrors layout resource values from R.layout under the same names, so callers can refer to
 * layouts through this class. Each field copies one generated value and adds nothing else. A
 * layout that is added, renamed or removed in the resources needs the matching line here updated
 * too.
 */
package ui.resources;

public final class LayoutRes {
    /**
     * Each value is read from R.layout when LayoutRes is initialized. It is a compile-time
     * constant only if the R.layout field it copies is one.
     */
    public static final int activity_router_transition = R.layout.activity_router_transition;
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    /**
     * The last entry follows the same pattern; keep one field per layout, named after it.
     */
    public static final int router_page_loading_view = R.layout.router_page_loading_view;
}
