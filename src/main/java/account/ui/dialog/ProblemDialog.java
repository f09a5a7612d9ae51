/*
 * Bottom-anchored, full-width dialog that lists problem strings. The constructor inflates the
 * layout, wires the exit button and binds a ProblemListAdapter over the shared problems list.
 * setProblems refills that list in place and notifies the adapter, and callers attach an
 * item-click listener and then show or dismiss the dialog.
 */
package account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.velreren.android.video.ui.account.R;

public class ProblemDialog
{

    private ArrayAdapter<String> adapter;
    Dialog dialog;
    /**
     * Shared with ProblemListAdapter, which reads rows straight from it, so it must be changed in
     * place rather than replaced.
     */
    ArrayList<String> problems;
    private ListView problemList;

    public ProblemDialog(Activity activity)
    {
        problems = new ArrayList<String>();
        View view = View.inflate(activity, R.layout.psdk_dialog_problems, null);
        view.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new ProblemDialogCloseListener(this));
        problemList = (ListView)view.findViewById(R.id.lv_problems);
        // Resource id 0 is passed because the adapter inflates its own rows in getView.
        adapter = new ProblemListAdapter(this, activity, 0, problems, activity);
        problemList.setAdapter(adapter);
        dialog = new Dialog(activity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onitemclicklistener)
    {
        problemList.setOnItemClickListener(onitemclicklistener);
    }

    public void setProblems(String... problemTexts)
    {
        // Clearing first means each call replaces the whole list; calling with no arguments
        // empties it.
        problems.clear();
        problems.addAll(Arrays.asList(problemTexts));
        adapter.notifyDataSetChanged();
    }

    public void show()
    {
        dialog.show();
    }
}
