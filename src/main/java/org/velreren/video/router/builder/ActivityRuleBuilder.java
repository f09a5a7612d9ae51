/*
 * Checks router rule strings. isValidRule splits a rule into path segments and requires every
 * segment that begins with ':' to be a well-formed placeholder whose key is not used earlier in
 * the rule.
 */
package org.velreren.video.router.builder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.velreren.video.router.utils.PathUtils;
import org.velreren.video.router.utils.RouterLogger;

public class ActivityRuleBuilder extends UriRouteBuilder {

    List<String> paramKeys = new ArrayList<>();

    /**
     * Returns false for null or empty input, a malformed placeholder, or a repeated key. Segments
     * without a leading ':' are not checked at all.
     */
    public static boolean isValidRule(String rule)
    {
        if (TextUtils.isEmpty(rule)) {
            RouterLogger.error("ActivityRouteRuleBuilder is ActivityRuleValide: url is empty!");
            return false;
        }
        //检查:后面的字符是否复合要求
        Pattern pattern = Pattern.compile(":[iflds]?\\{[a-zA-Z0-9]+\\}");
        List<String> strings = PathUtils.splitPath(rule);
        List<String> keys = new ArrayList<>();
        for (String s : strings) {
            if (s.startsWith(":")) {
                // A placeholder is ':' plus an optional i, f, l, d or s, then an alphanumeric name
                // in braces. For example, ':l{id}' and ':{id}' pass, while ':x{id}' and ':i{}'
                // fail.
                if (!pattern.matcher(s).matches()) {
                    RouterLogger.error("the key format not match :%s", s);
                    return false;
                }
                // Duplicates are compared on the key name, so ":i{id}" and ":s{id}" are
                // rejected.
                String key = s.substring(s.indexOf('{') + 1, s.length() - 1);
                if (keys.contains(key)) {
                    RouterLogger.error("the key is duplicated:%s", s);
                    return false;
                }
                keys.add(key);
            }
        }
        return true;
    }


}
