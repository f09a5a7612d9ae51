// Stand-in for iQIYI's Cable IPC library (com.iqiyi.cable): the client that calls a module living
// in another process. Here every process of the app runs in one JVM, so a call goes to the module
// that the module finder holds, through a proxy that turns each callback argument into a
// CableCallback and back, as the binder would.
package com.iqiyi.cable;

import android.app.Application;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CableClient {

    public static void init(Application application, Cable config) {
        Cable.sConfig = config;
        Cable.initialized = true;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getRemoteModule(final Class<T> interfaceClz, final String name, final String process) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Cable.ModuleFinder finder = Cable.sFinder;
                Object module = finder == null ? null : finder.getModule(name);
                if (module == null || !interfaceClz.isInstance(module)) {
                    log("module " + name + " not found in process " + process);
                    return defaultValue(method.getReturnType());
                }
                Object[] sent = args == null ? null : args.clone();
                Cable.CallbackTranslator translator = Cable.sTranslator;
                if (sent != null && translator != null) {
                    for (int i = 0; i < sent.length; i++) {
                        CableCallback cableCallback = translator.toCableCallback(sent[i]);
                        if (cableCallback != null) {
                            sent[i] = translator.fromCableCallback(cableCallback);
                        }
                    }
                }
                try {
                    return method.invoke(module, sent);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (T) Proxy.newProxyInstance(interfaceClz.getClassLoader(), new Class[]{interfaceClz}, handler);
    }

    private static void log(String msg) {
        Cable config = Cable.sConfig;
        if (config != null && config.getLogger() != null) {
            config.getLogger().e("CableClient", msg);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type.isPrimitive() && type != void.class) {
            return type == int.class ? (Object) 0 : type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
        }
        return null;
    }
}
