/*
 * Declares a marker interface with no methods; QyPageExBeanBase implements it.
 */
package org.velreren.video.module.qypage.exbean;

public interface QyPageExBeanMarker {

}
