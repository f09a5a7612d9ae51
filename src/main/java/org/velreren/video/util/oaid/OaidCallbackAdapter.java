/*
 * Callback the client registers with OaidService. It merges each pushed result into the client's
 * OaidInfo and marks the client ready. It then has the connection drop the callback and schedule
 * its unbind.
 */
package org.velreren.video.util.oaid;

class OaidCallbackAdapter extends IOpenDeviceIdCallback.Stub {
    final OaidClient.OaidServiceConnection connection;

    OaidCallbackAdapter(OaidClient.OaidServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onResult(OaidInfo info) {
        if (connection.client.oaidInfo == null) {
            connection.client.oaidInfo = new OaidInfo();
        }

        connection.client.oaidInfo.mergeFrom(info);
        connection.client.ready = true;
        connection.registerCallback();
    }
}
