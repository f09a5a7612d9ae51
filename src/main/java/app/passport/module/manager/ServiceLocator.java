/*
 * Process-wide registry, created lazily on the first getInstance call, that holds the host's
 * collaborators in volatile fields and one request proxy per API interface in a concurrent map.
 * register sorts each object by its type. getService creates a missing proxy on the first request,
 * so callers need not register API interfaces beforehand.
 */
package app.passport.module.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import passport.api.ApiProxyFactory;
import passport.core.CacheProvider;
import passport.core.DeviceInfo;
import passport.core.PassportController;
import passport.core.WebHelper;
import passport.http.RequestExecutor;

/**
 * What the host hands the passport SDK at init, each found by its type, and the SDK's server
 * APIs: registering an API interface makes its request proxy.
 */
public class ServiceLocator {

    private volatile PassportController controller;
    private volatile RequestExecutor requestExecutor;
    private volatile WebHelper webHelper;
    private volatile DeviceInfo deviceInfo;
    /**
     * The only collaborator with a default, so getCacheProvider is non-null even before the host
     * registers one; the others read null until they are registered.
     */
    private volatile CacheProvider cacheProvider = new CacheProvider();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private static class Holder {
        private static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        return Holder.INSTANCE;
    }

    private ServiceLocator() {
    }

    /** An API interface (a Class) gets its proxy; any other object is kept under each type it has. */
    public void register(Object service) {
        if (service == null) {
            return;
        }
        // A Class argument is treated as an API interface: at most one proxy is kept per
        // interface, and a second registration leaves the first proxy in place.
        if (service instanceof Class) {
            Class<?> api = (Class<?>) service;
            if (!services.containsKey(api)) {
                services.put(api, ApiProxyFactory.createProxy(api));
            }
            return;
        }
        // There are no else branches: an object implementing several of these types fills each
        // matching slot, and a later registration of the same type replaces the earlier one.
        if (service instanceof PassportController) {
            controller = (PassportController) service;
        }
        if (service instanceof RequestExecutor) {
            requestExecutor = (RequestExecutor) service;
        }
        if (service instanceof WebHelper) {
            webHelper = (WebHelper) service;
        }
        if (service instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) service;
        }
        if (service instanceof CacheProvider) {
            cacheProvider = (CacheProvider) service;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> api) {
        Object proxy = services.get(api);
        if (proxy == null) {
            register(api);
            proxy = services.get(api);
        }
        return (T) proxy;
    }

    public PassportController getController() {
        return controller;
    }

    public RequestExecutor getRequestExecutor() {
        return requestExecutor;
    }

    public WebHelper getWebHelper() {
        return webHelper;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public CacheProvider getCacheProvider() {
        return cacheProvider;
    }
}
