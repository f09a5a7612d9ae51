/*
 * Action-button handler for OfflineDialogFragment that reads msgType, linkUrl and the stats key
 * straight from the fragment it was given.
 */
package account.ui.dialog;

import android.view.View;

import app.passport.settings.PingbackSender2;

/**
 * Right-button handler. It sends a sale pingback, opens linkUrl in a web view, then calls dismiss().
 */
class OfflineDialogActionListener
    implements android.view.View.OnClickListener
{
    final OfflineDialogFragment offlineDialog;

    OfflineDialogActionListener(OfflineDialogFragment offlinedialogfragment)
    {
        super();
        offlineDialog = offlinedialogfragment;
    }

    public void onClick(View view)
    {
        // msgType 1 selects the offline-devmain-sale event; any other value, including the default
        // 0, selects offline-devover-sale, the same split getStatsKey uses.
        if (offlineDialog.msgType == 1)
        {
            PingbackSender2.sendPagePingback("offline-devmain-sale", offlineDialog.getStatsKey());
        } else
        {
            PingbackSender2.sendPagePingback("offline-devover-sale", offlineDialog.getStatsKey());
        }
        offlineDialog.openWebView(offlineDialog.linkUrl);
        offlineDialog.dismiss();
    }
}
