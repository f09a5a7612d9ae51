package org.velreren.video.module.mymain.exbean;

/**
 * A mini app entry of the "my" page, as IQYPageApi lists them.
 */
public class MinAppInfo {
}
