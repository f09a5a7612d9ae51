package com.iqiyi.passportsdk.thirdparty;

import passport.lib.core.api.sign.ParamSignerHolder;
import passport.api.RequestParamsBuilder;

public class ThirdpartyUrlSigner {
    public static String signUrl(String query) {
        String defaultQuery = RequestParamsBuilder.buildDefaultQuery(false);
        return ParamSignerHolder.sign(!query.endsWith("&") ? query + "&" + defaultQuery : query + defaultQuery);
    }
}
