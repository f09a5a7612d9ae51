package messagedelivery.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the cached passport uid of MessageDelivery on each login and logout broadcast.
 */
class PassportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageDelivery.getInstance().passportIdCache.refreshUid();
    }
}
