/*
 * Adapts the area-code HTTP result to a RegionCallback. A non-null map goes to onRegionsLoaded,
 * while a null map or a request error both end in onFailure. A null listener turns every outcome
 * into a no-op.
 */
package com.iqiyi.psdk.base.iface;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;
import java.util.Map;

import account.helper.RegionCallback;
import passport.http.HttpCallback;

final class AreaCodeCallback implements HttpCallback<Map<String, List<Region>>> {
    final RegionCallback listener;

    AreaCodeCallback(RegionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Object result) {
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }

    @Override
    public void onSuccess(Map<String, List<Region>> data) {
        if (data != null) {
            if (this.listener != null) {
                this.listener.onRegionsLoaded(data);
            }
        } else {
            if (this.listener != null) {
                this.listener.onFailure();
            }
        }
    }
}
