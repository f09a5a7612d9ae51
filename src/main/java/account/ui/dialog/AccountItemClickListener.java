/*
 * Click handler that passes its stored account activity to the RegisterLoginHelper singleton's
 * confirmRegister on each click, ignoring which view was clicked.
 */
package account.ui.dialog;

import android.view.View;

import app.login.helper.RegisterLoginHelper;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class AccountItemClickListener
    implements android.view.View.OnClickListener
{

    final BaseAccountActivity item;

    AccountItemClickListener(BaseAccountActivity baseaccountactivity)
    {
        super();
        item = baseaccountactivity;
    }

    public void onClick(View view)
    {
        RegisterLoginHelper.getInstance().confirmRegister(item);
    }
}
