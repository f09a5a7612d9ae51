/*
 * Service-side implementation of IOaidService backed by OaidService's client. Each getter first
 * rebroadcasts ready info to the callbacks, then returns its field, or an empty string when no
 * info exists yet.
 */
package org.velreren.video.util.oaid;

class OaidServiceBinder extends IOaidService.Stub {
    final OaidService service;

    OaidServiceBinder(OaidService service) {
        this.service = service;
    }

    @Override
    public String getOaid() {
        service.notifyCurrentInfo();
        OaidInfo info = service.oaidClient.getOaidInfo();
        return (info != null) ? info.oaid : "";
    }

    @Override
    public void registerCallback(IOpenDeviceIdCallback callback) {
        // Null callbacks are ignored; RemoteCallbackList also drops a registration when its
        // process dies.
        if (callback != null) {
            service.callbacks.register(callback);
        }
    }

    @Override
    public void unregisterCallback(IOpenDeviceIdCallback callback) {
        if (callback != null) {
            service.callbacks.unregister(callback);
        }
    }

    @Override
    public String getAaid() {
        service.notifyCurrentInfo();
        OaidInfo info = service.oaidClient.getOaidInfo();
        return (info != null) ? info.aaid : "";
    }

    @Override
    public String getVaid() {
        service.notifyCurrentInfo();
        OaidInfo info = service.oaidClient.getOaidInfo();
        return (info != null) ? info.vaid : "";
    }
}
