package org.velreren.video.router.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Splitting of route rules into their path segments.
 */
public class PathUtils {

    /** The path segments of a rule such as "scheme://router/a/:i{id}", host first. */
    public static List<String> splitPath(String rule) {
        List<String> segments = new ArrayList<>();
        if (rule == null) {
            return segments;
        }
        Uri uri = Uri.parse(rule);
        if (uri.getHost() != null) {
            segments.add(uri.getHost());
        }
        segments.addAll(uri.getPathSegments());
        return segments;
    }
}
