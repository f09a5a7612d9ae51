/*
 * Named int constants with no behaviour, whose values rise in the alphabetical order of the names.
 * As compile-time constants, they are copied into the classes that read them.
 */
package app.resource.ids;

public final class LayoutResources {
    /**
     * back_popupwindow_content sits well below the rest. The notification entries after it run
     * consecutively with no gaps, from notification_action to notification_template_part_time.
     */
    public static final int back_popupwindow_content = 2131492897;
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
}
