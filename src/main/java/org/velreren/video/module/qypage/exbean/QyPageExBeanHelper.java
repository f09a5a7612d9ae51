/*
 * Declares a helper class with no members, so it offers no operations.
 */
package org.velreren.video.module.qypage.exbean;

public class QyPageExBeanHelper {
}
