/*
 * Declares the plugin-center contract: starting and navigating into plugins, downloading and
 * uninstalling them, and observing state changes. It also covers per-plugin queries for state,
 * version, library path, package size and status flags, each keyed by a plugin key String.
 */
package org.velreren.video.module.api.plugincenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;

@Keep
public interface IPluginCenterApi {


    void startPlugin(Context context, String pluginId, Intent intent);

    void goToPluginBySchema(Context context, String schema);
    void goToPluginByReg(Context context, String plugin, String regName, Bundle bundle);

    void downloadPlugin(String pluginKey, String pluginVersion);
    void uninstallPlugin(String pluginKey, String source);
    /**
     * registerObserver and unregisterObserver take the same PluginObserver, so callers must keep
     * the instance in order to remove it later.
     */
    void registerObserver(PluginObserver pluginObserver);
    void unregisterObserver(PluginObserver pluginObserver);
    boolean isPluginInstalled(String pluginKey);
    BasePluginState getPluginState(String pluginKey);
    String getPluginVersion(String pluginKey);
    String getPluginGrayVersion(String pluginKey);
    String getPluginLibPath(String pluginKey, String libName);
    long getPluginPackageSize(String pluginKey);
    boolean isPluginRunning(String pluginKey);
    boolean isPluginInAudit(String pluginKey);
    boolean isPluginOffline(String pluginKey);
    boolean isCustomServiceDisabled(String pluginKey);
    /**
     * Setter matching isCustomServiceDisabled above, for the same plugin key.
     */
    void setCustomServiceStatus(String pluginKey, boolean disabled);
}
