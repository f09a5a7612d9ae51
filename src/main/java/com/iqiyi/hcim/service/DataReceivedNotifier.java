/*
 * Delivers one received payload to a socket callback; SocketBinder applies it only to callbacks
 * whose type matches the data's code.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.service.SocketBinder.SocketCallback;

class DataReceivedNotifier implements Notifier<SocketCallback> {
    final SocketBinder owner;
    final byte[] data;

    DataReceivedNotifier(SocketBinder owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onResult(SocketCallback callback) {
        callback.onDataReceived(data);
    }
}
