// Stand-in for iQIYI's Cable IPC library (com.iqiyi.cable): the settings base class and the hooks
// that the module manager installs. Only the members the app calls.
package com.iqiyi.cable;

/**
 * Cable settings and hooks: how module names are found in this process and how the app's own
 * callbacks turn into CableCallbacks and back.
 */
public abstract class Cable {

    public static volatile boolean initialized;

    static volatile Cable sConfig;
    static volatile ModuleFinder sFinder;
    static volatile CallbackTranslator sTranslator;

    public interface Logger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void w(String tag, String msg);
    }

    public interface ModuleFinder {
        Object getModule(String name);
    }

    public interface CallbackTranslator {
        CableCallback toCableCallback(Object callback);

        Object fromCableCallback(CableCallback cableCallback);
    }

    public abstract boolean isDebug();

    public abstract Logger getLogger();

    public abstract int getVersion();

    public static void setModuleFinder(ModuleFinder finder) {
        sFinder = finder;
    }

    public static void setCallbackTranslator(CallbackTranslator translator) {
        sTranslator = translator;
    }
}
