/*
 * Declares a callback interface with no methods, so implementers owe nothing.
 */
package org.velreren.video.module.qypage.exbean;

public interface QyPageExBeanCallback {

}
