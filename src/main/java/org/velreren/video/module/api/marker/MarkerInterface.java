package org.velreren.video.module.api.marker;

/**
 * 标记接口
 */
public interface MarkerInterface {
}
