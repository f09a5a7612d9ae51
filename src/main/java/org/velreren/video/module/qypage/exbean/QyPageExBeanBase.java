/*
 * An abstract base whose only content is the marker interface QyPageExBeanMarker.
 */
package org.velreren.video.module.qypage.exbean;

public abstract class QyPageExBeanBase implements QyPageExBeanMarker {
}
