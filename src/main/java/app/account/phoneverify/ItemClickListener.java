/*
 * Routes a tap in the problems dialog list. The dialog is dismissed first, and then the row
 * position together with the fragment's pageAction chooses SMS delay tips, the appeal page or
 * help.
 */
package app.account.phoneverify;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final VerifyCodeFragment presenter;

  ItemClickListener(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    presenter.problemsDialog.dismiss();
    // The meaning of the first two items depends on the page action
    switch (position) {
      default:
        return;
      case 0:
        // For example, with pageAction 1 row 0 shows the SMS delay tips, while with pageAction 3
        // row 0 opens the appeal.
        if ((presenter.pageAction == 2) || (presenter.pageAction == 1)) {
          presenter.showSmsDelayTips();
          return;
        }
        presenter.openAppeal();
        return;
      case 1:
        if ((presenter.pageAction == 2) || (presenter.pageAction == 1)) {
          presenter.openHelp();
          return;
        }
        presenter.showSmsDelayTips();
        return;
      // Position 2 has no statements, so it leaves the switch and reaches openHelp below. Any
      // other position returns from default without opening anything.
      case 2:
    }
    presenter.openHelp();
    return;
  }
}
