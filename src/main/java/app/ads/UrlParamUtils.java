/*
 * Holds page-level static values and rewrites or strips named query parameters in URL strings.
 */
package app.ads;

import com.velreren.baselib.utils.StringUtils;

import java.util.Stack;

public class UrlParamUtils {

    public static Stack<String> urlStack;
    public static String pageUrl = "";
    public static String channel ="";
    public static String source = "";
    public static String extra = "";

    /**
     * Parameter names are put into a regular expression as they are and value into a replacement
     * string, so regex metacharacters, "$" and backslashes there keep their special meaning.
     */
    public static String removeOrReplaceParams(String url, String[] params,String value) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String targetUrl = url;
        for (String param : params) {
            if (StringUtils.isEmpty(value)) {
                // The lookbehind matches a name only at the start or right after "?" or "&". With
                // param "x", "a?x=1&y=2" becomes "a?&y=2" when value is empty, or "a?x=5&y=2" when
                // value is "5"; "xx=1" is left alone.
                targetUrl = targetUrl.replaceAll("(?<![^?&])(" + param + "=[^&]*)","");
            } else {
                targetUrl = targetUrl.replaceAll("(?<![^?&])(" + param + "=[^&]*)",param + "=" + value);
            }

        }
        return targetUrl;
    }

}
