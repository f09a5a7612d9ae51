/*
 * Skin kinds in priority order: earlier constants sort first when skins compare.
 */
package org.velreren.video.qyskin.config;

public enum SkinType {
    TYPE_OPERATION_HIGH,
    TYPE_THEME,
    TYPE_OPERATION,
    TYPE_HOLIDAY,
    TYPE_DEFAULT,
}
