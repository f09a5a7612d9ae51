/*
 * Orders plugin version strings. compareVersion splits dotted versions and compares them segment
 * by segment, and compareVersionWithGray adds a tie-break on gray versions. compareFileVersion
 * applies that to the plugin_ver and plugin_gray_ver fields of two PluginInstance objects.
 */
package org.velreren.video.module.plugin.version;

import android.text.TextUtils;

import org.velreren.video.module.plugincenter.exbean.PluginInstance;

public class VersionComparator {

    /**
     * @param version        该版本号（不包含灰度）
     * @param compareVersion 比较的版本号（不包含灰度）
     * @return 正数:该version > compareVersion
     * 0:版本相等
     * 负数:该version < compareVersion
     */
    public static int compareVersion(String version, String compareVersion) {
        // TextUtils.equals treats two nulls as equal, so null against null gives 0; past this
        // point, an empty or null side counts as the smaller one.
        if (TextUtils.equals(version, compareVersion)) {
            return 0;
        }
        if (TextUtils.isEmpty(version)) {
            return -1;
        }
        if (TextUtils.isEmpty(compareVersion)) {
            return 1;
        }

        /**
         * 插件版本号符合点分割，如：1.1.0.0
         * 依次比较各部分，不能解析为数字时按字符串比较；第一个不同的部分决定结果。
         * 如果共有的部分都一样，段数多的版本号更大。
         */
        String[] version1s = version.split("\\.");
        String[] version2s = compareVersion.split("\\.");
        int versionCodeLen = Math.min(version1s.length, version2s.length);

        for (int i = 0; i < versionCodeLen; i++) {
            int result;
            try {
                // Numeric segments compare as integers, so 1.10 beats 1.9 (10 - 9 = 1). A segment
                // such as 2a is not a number, so its pair falls back to String.compareTo. Callers
                // should read only the sign, because the magnitude varies.
                result = Integer.parseInt(version1s[i]) - Integer.parseInt(version2s[i]);
            } catch (NumberFormatException e) {
                result = version1s[i].compareTo(version2s[i]);
            }
            if (result != 0) {
                return result;
            }
        }

        // Reached only when every shared segment matches: 1.1 against 1.1.0 returns 2 - 3 = -1.
        return version1s.length - version2s.length;
    }

    /**
     * @param ver              版本号（不包含灰度）
     * @param gray_ver         灰度版本号（不包含ver）
     * @param compare_ver      比较的版本号（不包含灰度）
     * @param compare_gray_ver 比较的灰度版本号
     * @return 正数:该版本较大
     * 0:版本相等
     * 负数:该版本较小；版本号相同时，带灰度版本号的一方较小
     */
    private static int compareVersionWithGray(String ver, String gray_ver, String compare_ver, String compare_gray_ver) {
        // With equal versions, 1.0 with gray g1 against 1.0 without gray gives -1. Both with gray,
        // or both without, gives 0, even when the two gray values differ.
        int ret = VersionComparator.compareVersion(ver, compare_ver);
        if (ret == 0) {
            if (!TextUtils.isEmpty(gray_ver) && TextUtils.isEmpty(compare_gray_ver)) {
                return -1;
            }
            if (TextUtils.isEmpty(gray_ver) && !TextUtils.isEmpty(compare_gray_ver)) {
                return 1;
            }
            ret = 0;
        }
        return ret;
    }

    /**
     * 基于Version的初步校验
     *
     * @param pi 插件实例
     * @param po 比较的插件实例
     * @return 比较值
     */
    public static int compareFileVersion(PluginInstance pi, PluginInstance po) {
        //先比较版本号，相等时再看灰度版本号是否为空
        return VersionComparator.compareVersionWithGray(
                pi.plugin_ver, pi.plugin_gray_ver,
                po.plugin_ver, po.plugin_gray_ver);
    }
}
