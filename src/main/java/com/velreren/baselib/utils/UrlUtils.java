package com.velreren.baselib.utils;

import java.net.URI;
import java.net.URISyntaxException;

/** Parts of a url. */
public class UrlUtils {

    /** The host of the url, or null when it has none or does not parse. */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url.trim()).getHost();
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
