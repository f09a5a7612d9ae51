/*
 * Empty marker interface with no methods; PluginInstance implements it.
 */
package org.velreren.video.module.plugincenter.exbean;

public interface PluginMarker {
}
