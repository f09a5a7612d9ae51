// Stand-in for iQIYI's Cable IPC library (com.iqiyi.cable): the callback that carries a remote
// call's answer back.
package com.iqiyi.cable;

public abstract class CableCallback {

    public void onSuccess(Object result) {
    }

    public void onFail(Object error) {
    }
}
