/*
 * Tells each socket callback that the connection closed; no data is passed.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.service.SocketBinder.SocketCallback;

class SocketClosedNotifier implements Notifier<SocketCallback> {
    final SocketBinder owner;

    SocketClosedNotifier(SocketBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SocketCallback callback) {
        callback.onSocketClosed();
    }

}
