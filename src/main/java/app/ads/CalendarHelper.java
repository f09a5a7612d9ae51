/*
 * Adds an event with a reminder to a calendar that this code creates itself in the system Calendar
 * provider. addCalendarEvent first looks for that calendar by name, account name and local account
 * type, and creates it if the lookup finds nothing. It then skips the insert when an identical
 * event exists and reports the outcome through the subscribe callback. getCustomCalendarId and
 * addCalendarAccount must use the same name and account values, or every call would create another
 * calendar.
 */
package app.ads;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import com.iqiyi.snap.common.Logger;
import app.webview.model.CalendarEvent;

import java.util.TimeZone;

public class CalendarHelper {

    /**
     * 添加日历,并返回账户id
     */
    private static long addCalendarAccount(Context context) {

        //需要权限 android.permission.WRITE_CALENDAR
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.log("CalendarUtils", "addCalendarAccount>>>没有WRITE_CALENDAR权限！");
            return -1L;
        }

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();

        // These name and account strings must match the selection arguments in
        // getCustomCalendarId, which is how later calls find this calendar again.
        value.put(CalendarContract.Calendars.NAME, "示例视频日历");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "本地账户");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "示例视频");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "本地账户");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        // The Calendar provider accepts a new calendar row only from a sync adapter, with the
        // account name and type in the URI, so these query parameters are needed for the insert.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "本地账户")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // -1 marks failure here, the same value as the missing-permission return, and
        // addCalendarEvent checks for it.
        long id = result == null ? -1 : ContentUris.parseId(result);

        Logger.log("CalendarUtils", new Object[]{"addCalendarAccount # calendarId = ", id});
        return id;
    }

    /**
     * 添加日历事件
     *
     * @param context  上下文
     * @param event    日历事件
     * @param listener 回调
     */
    public static void addCalendarEvent(Context context,
                                        CalendarEvent event,
                                        final CalendarSubscribe.SubscribeCallback listener) {

        final String allDay = event.getAllDay();
        final long startTime = event.getStartTime();
        final long endTime = event.getEndTime();
        final long alert = event.getAlertTime();
        final String title = event.getTitle();
        final String description = event.getDescription();

        // Lookup comes first and needs READ_CALENDAR; any negative result falls back to creating
        // the calendar, which needs WRITE_CALENDAR.
        long calId = getCustomCalendarId(context);
        if (calId < 0) {
            calId = addCalendarAccount(context);
        }

        Logger.log("CalendarUtils", new Object[]{"addCalendarEvent >>> calendarId == ", calId});

        // Reached when the calendar could neither be found nor created, for example when calendar
        // permissions are missing; the reason goes back as a message, not a status code.
        if (calId == -1) {
            listener.onMessage("CalendarUtils.addCalendarEvent >>> calendarId == -1");
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            listener.onMessage("CalendarUtils.addCalendarEvent >>> 没有WRITE_CALENDAR权限");
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Events.CALENDAR_ID, calId);
        contentValues.put(CalendarContract.Events.TITLE, title);
        contentValues.put(CalendarContract.Events.DESCRIPTION, description);
        contentValues.put(CalendarContract.Events.DTSTART, startTime);
        contentValues.put(CalendarContract.Events.DTEND, endTime);
        contentValues.put(CalendarContract.Events.HAS_ALARM, 0);
        // Only "0" and "1" set ALL_DAY; any other value leaves the column out, so the provider's
        // default applies.
        if (allDay.equals("0")) {
            contentValues.put(CalendarContract.Events.ALL_DAY, 0);
        } else if (allDay.equals("1")) {
            contentValues.put(CalendarContract.Events.ALL_DAY, 1);
        }
        contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        // An event counts as a duplicate only when title, description, start and end all match
        // exactly. Times are compared as millisecond strings.
        String selection = CalendarContract.Events.TITLE + " = ? and "
                + CalendarContract.Events.DESCRIPTION + " = ? and "
                + CalendarContract.Events.DTSTART + " = ? and "
                + CalendarContract.Events.DTEND + " = ?";
        String[] selectionArgs = new String[]{
                title, description,
                String.valueOf(startTime),
                String.valueOf(endTime),
        };
        Cursor cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);
        try {
            // Status code 2 means an identical event already exists; nothing is inserted.
            if (cursor != null && cursor.moveToFirst()) {
                listener.onStatusCode(2);
                return;
            } else {
                Uri insert = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, contentValues);
                if (insert == null) {
                    listener.onMessage("CalendarUtils.addCalendarEvent >>> insertEventResult == null");
                    return;
                }

                long eventId = ContentUris.parseId(insert);
                Logger.log("PhoneSubscribeMarketing","活动添加到日历成功！");
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // Reminder offset in whole minutes before the start, with integer division
                // truncating. For example, a start 30 minutes after the alert time gives 1,800,000
                // ms / 60,000 = 30.
                long minutes = (startTime - alert) / (60 * 1000);

                Logger.log("PhoneSubscribeMarketing", new Object[]{"CalendarContract.Reminders.MINUTES", minutes});
                reminders.put(CalendarContract.Reminders.MINUTES, minutes);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
                Uri insertResult = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);

                // A failed reminder insert is only logged. The event stays, and the status below
                // is still 1.
                if (insertResult == null) {
                    Logger.log("PhoneSubscribeMarketing","活动添加提醒失败...");
                } else {
                    Logger.log("PhoneSubscribeMarketing","活动添加提醒成功！");
                }
                // Status code 1 means the event was inserted, whether or not its reminder was.
                listener.onStatusCode(1);
            }
        } finally {
            // The finally block closes the duplicate-check cursor on each path, including the
            // early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取日历id
     *
     * @param context 上下文
     */
    private static long getCustomCalendarId(Context context) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.log("CalendarUtils", "getCustomCalendarId>>>没有READ_CALENDAR权限！");
            return -1L;
        }

        final String[] projection = new String[]{CalendarContract.Calendars._ID};

        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("((");
        selectionBuilder.append(CalendarContract.Calendars.NAME).append(" = ?)");
        selectionBuilder.append(" AND (");
        selectionBuilder.append(CalendarContract.Calendars.ACCOUNT_NAME).append(" = ?)");
        selectionBuilder.append(" AND (");
        selectionBuilder.append(CalendarContract.Calendars.ACCOUNT_TYPE).append(" = ?))");

        final String[] selectionArgs = new String[]{
                "示例视频日历",
                "本地账户",
                CalendarContract.ACCOUNT_TYPE_LOCAL
        };

        final Cursor cursor = context.getContentResolver()
                .query(CalendarContract.Calendars.CONTENT_URI,
                        projection, selectionBuilder.toString(), selectionArgs, null);
        try {
            if (cursor == null) {
                Logger.log("CalendarUtils", "getCustomCalendarId>>>cursor == null");
                return -1L;
            }
            if (cursor.moveToFirst()) {
                Logger.log("CalendarUtils", new Object[]{"getCustomCalendarId>>>", cursor.getLong(0)});
                return cursor.getLong(0);
            }
            Logger.log("CalendarUtils", "getCustomCalendarId>>>未找到CalendarId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1L;
    }
}
