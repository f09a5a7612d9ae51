/*
 * Appends the default query to the given query, adding "&" between them unless the query already
 * ends with one, so "a=1" becomes "a=1&" plus the default. It returns ParamSigner's signature of
 * the result.
 */
package com.iqiyi.passportsdk.thirdparty;

import passportsdk.core.sign.ParamSigner;
import passport.api.RequestParamsBuilder;

public class ThirdpartyUrlSigner {
    public static String signUrl(String query) {
        String defaultQuery = RequestParamsBuilder.buildDefaultQuery(false);
        return ParamSigner.sign(!query.endsWith("&") ? query + "&" + defaultQuery : query + defaultQuery);
    }
}
