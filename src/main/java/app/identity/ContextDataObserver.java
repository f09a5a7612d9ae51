/*
 * Keeps a non-main process's copy of shared identity data current by reacting to content-provider
 * change notifications. When a watched URI changes, it reads the new value through
 * QyContextProvider. String values go into DeviceIdentity.memoryCache, and the qyid and qyidv2
 * values also go to their id holders. AreaMode values go to AreaModeHolder.
 */
package app.identity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import device.identity.Md5DeviceIdV2;
import device.identity.DeviceIdProvider;

import com.iqiyi.snap.common.Logger;

import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.AreaModeHolder;
import org.velreren.context.provider.QyContextProvider;

final class ContextDataObserver extends DeviceIdentity.UriObserver {
    /**
     * uriPaths and prefKeys are parallel by index: prefKeys[i] is the cache key for uriPaths[i].
     * uriPaths may be longer, and a path past the end of prefKeys (such as "areamode" as
     * DeviceIdentity registers it) gets no cache key.
     */
    final String[] uriPaths;
    final Context appContext;
    final String[] prefKeys;

    ContextDataObserver(String[] uriPaths, Context appContext, String[] prefKeys) {
        this.uriPaths = uriPaths;
        this.appContext = appContext;
        this.prefKeys = prefKeys;
    }

    @Override
    public void onUriChanged(Uri uri) {
        Logger.d("QyContext", uri + " data in ContentProvider has changed");
        //找到发生变化的Uri，更新内存缓存或地区模式
        for (int i = 0; i < uriPaths.length; i++) {
            String path = uriPaths[i];
            // Each path is resolved to its URI and compared with the notified one, so the index i
            // that survives this check also selects the matching prefKeys entry.
            if (!QyContextProvider.getUri(appContext, path).equals(uri)) {
                continue;
            }

            Object obj = QyContextProvider.getData(appContext, path);
            if (obj == null) {
                // A null value ends the whole scan at once instead of moving on to the next path.
                return;
            } else if (obj instanceof String) {
                String value = (String) obj;
                Logger.d("QyContext", uri + " changed data is: " + value);
                // An empty string is ignored so a blank provider value never overwrites a cached
                // id, and the bounds check keeps an index beyond prefKeys from throwing.
                if (!TextUtils.isEmpty(value) && i < prefKeys.length) {
                    String key = prefKeys[i];
                    DeviceIdentity.memoryCache.put(key, value);
                    // Only qyid and qyidv2 are also forwarded to their id holders; the other keys
                    // update the cache alone.
                    if ("qyid".equals(key)) {
                        DeviceIdProvider.setDeviceId(value);
                    } else if ("qyidv2".equals(key)) {
                        Md5DeviceIdV2.updateDeviceIdV2(value);
                    }
                }
            } else if (obj instanceof AreaMode) {
                Logger.d("QyContext", uri + " area mode has changed");
                AreaModeHolder.updateAreaMode((AreaMode) obj);
            }
        }
    }
}
