package account.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;

/**
 * Popup with a date picker for the birthday, starting at the given date (month 0-based). Confirm
 * hands the date to the page's date listener and reports true; cancel reports false.
 */
public class BirthdayPickerDialog extends PopupWindow implements View.OnClickListener {

    /** Told whether the user saved the date (true) or backed out (false). */
    public interface Listener {
        void reportBirthChoice(boolean flag);
    }

    private final Listener listener;
    private final DatePickerDialog.OnDateSetListener dateListener;
    private final DatePicker datePicker;

    public BirthdayPickerDialog(Activity activity, Listener listener, DatePickerDialog.OnDateSetListener dateListener,
                                int year, int month, int day) {
        super(View.inflate(activity, LayoutRes.psdk_birthday_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listener = listener;
        this.dateListener = dateListener;
        View root = getContentView();
        datePicker = root.findViewById(IdRes.psdk_birth_picker);
        datePicker.updateDate(year, month, day);
        root.findViewById(IdRes.tv_cancel).setOnClickListener(this);
        root.findViewById(IdRes.psdk_birth_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        boolean saved = v.getId() == IdRes.psdk_birth_ok;
        if (saved && dateListener != null) {
            dateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (listener != null) {
            listener.reportBirthChoice(saved);
        }
    }
}
