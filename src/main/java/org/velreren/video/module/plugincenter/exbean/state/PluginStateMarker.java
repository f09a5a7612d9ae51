/*
 * Empty package-private marker interface that BasePluginState implements.
 */
package org.velreren.video.module.plugincenter.exbean.state;

interface PluginStateMarker {
}
