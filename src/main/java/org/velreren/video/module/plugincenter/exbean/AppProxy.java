/*
 * Empty interface with no methods; PluginInstance holds one in a transient field.
 */
package org.velreren.video.module.plugincenter.exbean;

public interface AppProxy {
}
