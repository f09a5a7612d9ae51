package app.system;

/**
 * Reports the device key into the service that created it.
 */
class KeyCallback implements com.velreren.fingerprint.request.ResultCallback<String> {

    final SystemInfoService service;
    /**
     * Construct KeyCallback. Constructor with package access modifier.
     *
     * @param service {@link SystemInfoService} instance
     */
    KeyCallback(SystemInfoService service) {
        this.service = service;
    }

    @Override
    public void onFailure(String msg) {
        // failures are ignored
    }

    @Override
    public void onSuccess(String key) {
        service.deviceKey = key;
    }
}
