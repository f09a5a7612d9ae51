/*
 * Exposes string ids from the app's generated R class as constants, so web container code can
 * refer to them without importing R. The private constructor keeps the class from being
 * instantiated.
 */
package app.webview.res;

import com.iqiyi.snap.R;

/**
 * String resource ids of the web container's dialogs and toasts (calendar subscription).
 */
public final class WebviewStringIds {

    public static final int phone_affirm_info = R.string.phone_affirm_info;

    public static final int phone_allow_permission_request = R.string.phone_allow_permission_request;

    public static final int phone_calendar_event_add_failure = R.string.phone_calendar_event_add_failure;

    /**
     * The constant name copies the resource name exactly as spelled in R, so renaming the resource
     * means renaming both.
     */
    public static final int phone_calendar_event_add_sucsess = R.string.phone_calendar_event_add_sucsess;

    public static final int phone_cancel = R.string.phone_cancel;

    public static final int phone_forBid_permission_request = R.string.phone_forBid_permission_request;

    public static final int phone_has_subscribed = R.string.phone_has_subscribed;

    public static final int phone_iqiyi_want_to_access_calendar = R.string.phone_iqiyi_want_to_access_calendar;

    private WebviewStringIds() {
    }
}
