/*
 * Hands the throwable from a failed connection, as received by IMService.onFailure, to each socket
 * callback's onSocketError.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.service.SocketBinder.SocketCallback;

class SocketErrorNotifier implements Notifier<SocketCallback> {
    final SocketBinder owner;
    final Throwable error;

    SocketErrorNotifier(SocketBinder owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void onResult(SocketCallback callback) {
        callback.onSocketError(error);
    }
}
