package com.velreren.baselib.utils;

import java.util.LinkedList;

/**
 * The last pages the web container opened, newest last, kept for error reports.
 */
public class UrlRecorder {

    private static final int MAX = 10;
    private static final LinkedList<String> urls = new LinkedList<>();

    public static synchronized void record(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        urls.addLast(url);
        if (urls.size() > MAX) {
            urls.removeFirst();
        }
    }
}
