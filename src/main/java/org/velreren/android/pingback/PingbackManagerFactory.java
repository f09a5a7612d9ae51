/*
 * Maps business keys to PingbackManager instances in a concurrent map that is seeded at class load
 * under the default key. getManager runs PingbackGlobal.init and then looks the key up.
 * getManagerOrEmpty falls back to a lazily created singleton EmptyPingbackManager, whose send
 * methods only report misuse. With debug logging on, an empty key, fetching the empty manager and
 * using it each throw PingbackException.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.exception.PingbackException;
import org.velreren.android.pingback.log.PingbackLog;

/**
 * 心跳管理器的创建工厂
 */
public class PingbackManagerFactory {

    /**
     * 存放不同业务场景
     * 可以有默认业务场景
     * 存放PingbackManager
     */
    private static final ConcurrentHashMap<String, PingbackManager> managers = new ConcurrentHashMap<>();

    static {
        // The default business sends through the HTTP manager (the pingback SDK's sender).
        managers.put(PingbackGlobal.getBizKey(), new HttpPingbackManager());
    }

    /**
     * 获取缺省实例
     *
     * @param bizKey 业务key
     * @return 获取缺省实例
     */
    public static PingbackManager getManager(String bizKey) {
        PingbackGlobal.init();

        // With debug logging off, a null or empty key returns null instead of throwing.
        if (TextUtils.isEmpty(bizKey)) {
            if (PingbackLog.isDebugEnabled()) {
                throw new PingbackException("Null biz key for PingbackManager!!!");
            } else return null;
        }
        // An unregistered key also returns null here.
        return managers.get(bizKey);
    }

    public static PingbackManager getManagerOrEmpty(String bizKey) {
        PingbackManager manager = getManager(bizKey);

        if (manager == null) {
            PingbackLog.warn("PingbackManager.PingbackManagerFactory", "Getting empty instance, requiring bizKey: ", bizKey,
                    ", Available keys: ", ((AbstractMap<String, PingbackManager>) managers).keySet());
            if (PingbackLog.isDebugEnabled()) {
                PingbackLog.warn("PingbackManager.PingbackManagerFactory", new RuntimeException());
            }
            return EmptyPingbackManager.getInstance();
        } else {
            return manager;
        }
    }

    private static class EmptyPingbackManager implements PingbackManager {

        private static volatile EmptyPingbackManager instance;

        public static EmptyPingbackManager getInstance() {
            if (instance == null) {
                synchronized (EmptyPingbackManager.class) {
                    if (instance == null) {
                        instance = new EmptyPingbackManager();
                    }
                }
            }
            // The instance is created before this check, so in debug the singleton exists even
            // though the caller gets an exception.
            if (PingbackLog.isDebugEnabled()) throw new PingbackException("Getting an EMPTY PingbackManager!");
            return instance;
        }

        private void reportMisuse() {
            // Throws when either debug or general logging is enabled. Otherwise it only logs an
            // error, so both send methods drop the pingback.
            if (PingbackLog.isDebugEnabled() || PingbackLog.isEnabled()) {
                throw new PingbackException("EmptyPingbackManager used.");
            } else {
                PingbackLog.error("PingbackManager.PingbackManagerFactory", new PingbackException("EmptyPingbackManager used."));
            }
        }

        @Override
        public void send(Pingback p) {
            reportMisuse();
        }

        @Override
        public void send(PingbackCallback<Pingback> buildings) {
            reportMisuse();
        }

    }
}
