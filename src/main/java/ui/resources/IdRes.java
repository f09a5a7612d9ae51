/*
 * Mirrors view ID values from R.id under the same names. Code can then refer to these IDs through
 * this class instead of R directly. Each field is only a copy, so adding, renaming or removing an
 * ID in the resources means changing the matching line here too, or this class stops compiling.
 */
package ui.resources;

public final class IdRes {
    /**
     * Each value is read from R.id when IdRes is initialized. A field here is a compile-time
     * constant only if the R.id field it copies is one. So these fields can serve as switch case
     * labels only under that condition.
     */
    public static final int action0 = R.id.action0;
    public static final int action_container = R.id.action_container;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int cancel_action = R.id.cancel_action;
    public static final int chronometer = R.id.chronometer;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int forever = R.id.forever;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int lab_footer = R.id.lab_footer;
    public static final int lab_footer_circle_loading = R.id.lab_footer_circle_loading;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int media_actions = R.id.media_actions;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    /**
     * The router_ entries follow the same one-to-one pattern as the rest, with no extra logic.
     */
    public static final int router_empty_view = R.id.router_empty_view;
    public static final int router_loading_view = R.id.router_loading_view;
    public static final int router_title_bar = R.id.router_title_bar;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textView1 = R.id.textView1;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    /**
     * The field name always matches the R.id name, so a search for either one finds both.
     */
    public static final int top = R.id.top;
}
