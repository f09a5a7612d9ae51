/*
 * Builds a query URL by adding a question mark to the base URL, then one URL-encoded key=value
 * pair per map entry, in the map's iteration order.
 */
package com.velreren.logging;

import java.util.Map;

public final class ApiUrlBuilder {
    public static final ApiUrlBuilder INSTANCE = new ApiUrlBuilder();

    private ApiUrlBuilder() {}

    public String buildUrl(String originUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(originUrl).append("?");
        // flag is true only before the first pair, so '&' goes between pairs and never first; e.g.
        // base with {a=1, b=2} gives base?a=1&b=2, and an empty map gives base?.
        boolean flag = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!flag) {
                url.append("&");
            }
            url.append(Hashing.urlEncode(key))
                    .append("=")
                    .append(value != null ? Hashing.urlEncode(value) : null);
            flag = false;
        }
        return url.toString();
    }
}
