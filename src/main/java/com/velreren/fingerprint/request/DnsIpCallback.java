/*
 * Receives the remote IP list for the last step of the dfp chain and, when a positive IP count is
 * stored, sends the final request answered by BackupDfpCallback.
 */
package com.velreren.fingerprint.request;

import android.content.Context;

import com.velreren.fingerprint.utils.FingerPrintUtils;

import java.util.List;

class DnsIpCallback implements ResultCallback<List<String>> {
    final DfpRequester requester;
    final Context context;
    final ResultCallback<String> callback;

    DnsIpCallback(DfpRequester requester, Context context, ResultCallback<String> callback) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(List<String> result) {
        if (callback != null) {
            callback.onFailure("get remote Ip failed");
        }
        FingerPrintUtils.recordError(context, null, 0, "get remote Ip failed");
    }

    @Override
    public void onSuccess(List<String> result) {
        // An empty list leaves the stored count and list as they are. DfpRequester passes an empty
        // list when a count is already stored.
        if (!result.isEmpty()) {
            FingerPrintUtils.saveDnsIpCount(context, result.size());
            FingerPrintUtils.saveDnsIpList(context, result);
        }
        // Reads the stored count back, so this check covers both a list just saved and one saved
        // earlier.
        if (FingerPrintUtils.getDnsIpCount(context) <= 0) {
            if (callback != null) {
                callback.onFailure("download ip from net is null");
            }
            return;
        }
        requester.createDfpRequest(context, true).sendRequest(new BackupDfpCallback(this));
    }
}
