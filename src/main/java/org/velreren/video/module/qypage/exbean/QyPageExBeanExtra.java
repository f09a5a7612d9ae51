/*
 * Declares an empty class that holds no fields and has no behaviour.
 */
package org.velreren.video.module.qypage.exbean;

public class QyPageExBeanExtra {
}
