/*
 * Adapter for ProblemDialog's list. It reads each row's text from the dialog's problems list,
 * gives row 0 the psdk_selector_dialog_top background and every other row the card item
 * background.
 */
package account.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.velreren.android.video.ui.account.R;

class ProblemListAdapter extends ArrayAdapter<String>
{

    final ProblemDialog problemDialog;
    final Activity activity;

    ProblemListAdapter(ProblemDialog problemDialog, Context context, int resource, List list, Activity activity)
    {
        super(context, resource, list);
        this.problemDialog = problemDialog;
        this.activity = activity;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        // Recycled rows are reused; only a null convertView inflates a new row, with no parent.
        if (view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_problems_item, null);
        }
        // Reads the dialog's list rather than getItem; both refer to the same list, because
        // ProblemDialog passes problems to the constructor.
        String problem = problemDialog.problems.get(position);
        TextView textview = (TextView)view.findViewById(R.id.tv_problem);
        int backgroundRes;
        // The background is set on every call, so a recycled row that was once first gets the
        // ordinary background when it is reused further down.
        if (position == 0)
        {
            backgroundRes = R.drawable.psdk_selector_dialog_top;
        } else
        {
            backgroundRes = R.drawable.psdk_phone_setting_card_item_bg;
        }
        textview.setBackgroundResource(backgroundRes);
        textview.setText(problem);
        return view;
    }
}
