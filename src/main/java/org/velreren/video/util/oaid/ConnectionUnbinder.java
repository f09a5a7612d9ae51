/*
 * Runnable posted on the main handler with a delay, so that a service connection unbinds after its
 * callback has been dropped.
 */
package org.velreren.video.util.oaid;

class ConnectionUnbinder implements Runnable {
    final OaidClient.OaidServiceConnection connection;

    ConnectionUnbinder(OaidClient.OaidServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.unbind();
    }
}
