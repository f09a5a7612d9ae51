/*
 * Produces harmless default values for any type and empty implementations of interfaces.
 * defaultValue picks zero, false, an empty string, an empty array or null according to the type.
 * With enableSmartEmpty it also builds objects, and gives interfaces a proxy whose methods answer
 * through EmptyInvocationHandler with the same defaults. Proxies are cached per interface in
 * proxyCache, guarded by the class lock that createEmptyProxy takes.
 */
package org.velreren.video.module.icommunication;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.velreren.video.module.utils.LogUtils;

public class EmptyModuleFactory {
    /**
     * Optional per-class construction hooks that are checked before reflection; while the map is
     * null, this lookup is skipped.
     */
    private static volatile Map<Class, ConstructorFactory> constructorFactories;
    private static Map<Class, Object> proxyCache;

    private interface ConstructorFactory<TYPE> {
        TYPE construct();
    }

    /**
     * returns an empty default value for the given type
     */
    public static Object defaultValue(Class<?> returnType) {
        // Without smart empty, any object type that is not an array, String or a boxed primitive
        // yields null.
        return defaultValue(returnType, false);
    }

    public static Object defaultValue(Class<?> returnType, boolean enableSmartEmpty) {
        if (returnType.isPrimitive()) {
            if (returnType == void.class) {
                return null;
            } else if (returnType == boolean.class) {
                return false;
            } else {
                return zeroOf(returnType);
            }
        } else {
            if (returnType == String.class) {
                return "";
            } else if (returnType == Boolean.class) {
                return false;
            } else if (returnType == Byte.class
                    || returnType == Character.class
                    || returnType == Double.class
                    || returnType == Float.class
                    || returnType == Integer.class
                    || returnType == Long.class
                    || returnType == Short.class) {
                return zeroOf(returnType);
            } else if (returnType == Void.class) {
                return null;
            } else if (returnType.isArray()) {
                // For example, int[].class yields new int[0], so callers can iterate the result
                // without a null check.
                return Array.newInstance(returnType.getComponentType(), 0);
            } else {
                if (enableSmartEmpty) {
                    if (returnType.isInterface()) {
                        // Proxy methods use the one-argument defaultValue, so an interface-typed
                        // return value from a proxy comes back as null, not as another proxy.
                        return createEmptyProxy(returnType);
                    } else {
                        if (constructorFactories != null && constructorFactories.containsKey(returnType)) {
                            return constructorFactories.get(returnType).construct();
                        }
                        try {
                            // This needs an accessible no-argument constructor; any failure is
                            // logged and null is returned.
                            return returnType.newInstance();
                        } catch (Exception e) {
                            LogUtils.e("EmptyModuleApi", e.getMessage());
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            }
        }
    }

    public synchronized static <API> API createEmptyProxy(Class<API> apiInterface) {
        // Repeat calls for the same interface return the same instance; synchronized keeps the
        // lazily created HashMap consistent.
        if (proxyCache != null && proxyCache.containsKey(apiInterface)) {
            return (API) proxyCache.get(apiInterface);
        }
        Object emptyProxyInstance =
                Proxy.newProxyInstance(
                        apiInterface.getClassLoader(),
                        new Class[]{apiInterface},
                        new EmptyInvocationHandler());
        if (proxyCache == null) {
            proxyCache = new HashMap<>();
        }
        proxyCache.put(apiInterface, emptyProxyInstance);
        return (API) emptyProxyInstance;
    }

    /**
     * returns a zero boxed as the wrapper matching the given numeric or char type
     */
    private static Object zeroOf(Class<?> type) {
        if (type == long.class || type == Long.class) return 0L;
        if (type == double.class || type == Double.class) return 0d;
        if (type == float.class || type == Float.class) return 0f;
        if (type == char.class || type == Character.class) return (char) 0;
        if (type == byte.class || type == Byte.class) return (byte) 0;
        if (type == short.class || type == Short.class) return (short) 0;
        // Among the types defaultValue passes in, only int.class and Integer.class reach this
        // line, so the fallback is an Integer 0.
        return 0;
    }
}
