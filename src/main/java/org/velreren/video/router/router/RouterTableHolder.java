/*
 * Shares the two route tables as live maps: callers fill them through the getters and
 * ActivityRouter reads the same instances, so entries added later are seen by later starts.
 */
package org.velreren.video.router.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route tables of the process: route address to activity class name, and business id
 * ("bizId_subId") to route name.
 */
public class RouterTableHolder {
    private final Map<String, String> mRouterTable = new ConcurrentHashMap<>();
    private final Map<String, String> mMappingTable = new ConcurrentHashMap<>();
    /**
     * When false, ActivityRouter resolves no address through the route table.
     */
    private boolean mRouteTableEnabled = true;

    private static class Holder {
        private static final RouterTableHolder INSTANCE = new RouterTableHolder();
    }

    public static RouterTableHolder getInstance() {
        return Holder.INSTANCE;
    }

    private RouterTableHolder() {
    }

    public Map<String, String> getRouterTable() {
        return mRouterTable;
    }

    public Map<String, String> getMappingTable() {
        return mMappingTable;
    }

    public void setRouteTableEnabled(boolean enabled) {
        mRouteTableEnabled = enabled;
    }

    public boolean isRouteTableEnabled() {
        return mRouteTableEnabled;
    }
}
