/*
 * Declares an empty marker interface, used as the registerInitProxyResponse parameter type.
 */
package org.velreren.video.module.proxy;

public interface IInitProxyResponse {
}
