/*
 * Empty interface with no methods; PluginInstance and PluginCenterExBean each hold a reference of
 * this type.
 */
package org.velreren.video.module.plugincenter.exbean;

public interface PluginObserver {
}
