/*
 * Tells every registered socket callback, whatever its type, that the socket connection is
 * established.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.service.SocketBinder.SocketCallback;

class SocketConnectedNotifier implements Notifier<SocketCallback> {
    final SocketBinder owner;

    SocketConnectedNotifier(SocketBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SocketCallback callback) {
        callback.onSocketConnected();
    }
}
