/*
 * Joins a list into one comma-separated string and splits it back; a null list joins to an empty
 * string, and an empty or null string splits to an empty list.
 */
package com.iqiyi.snap.common.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把路径列表拼成 deep link 的一个参数值，页面打开时再拆回列表
 */
public class ListJoinUtils {

    private static final String SEPARATOR = ",";

    public static String join(List<String> items) {
        return items == null ? "" : TextUtils.join(SEPARATOR, items);
    }

    public static List<String> split(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        // Wrapping in ArrayList gives a resizable list, since Arrays.asList alone is fixed-size;
        // String.split drops trailing empties, so "a,b," gives [a, b].
        return new ArrayList<>(Arrays.asList(joined.split(SEPARATOR)));
    }
}
