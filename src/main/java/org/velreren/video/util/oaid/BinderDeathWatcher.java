/*
 * Clears a service connection's remote interface when its binder process dies, and unlinks itself
 * first so the dead binder keeps no reference to this watcher.
 */
package org.velreren.video.util.oaid;

import android.os.IBinder;

class BinderDeathWatcher implements IBinder.DeathRecipient {
    final OaidClient.OaidServiceConnection connection;

    BinderDeathWatcher(OaidClient.OaidServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void binderDied() {
        if (connection.remote != null) {
            connection.remote.asBinder().unlinkToDeath(this, 0);
        }

        connection.remote = null;
    }
}
