package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import org.json.JSONObject;

import passport.http.ResponseJsonParser;

/**
 * Reads the verify-center opening reply through VerifyCenterInitResult.parse; null for no reply.
 */
public class VerifyCenterInitParser implements ResponseJsonParser<VerifyCenterInitResult> {

    @Override
    public VerifyCenterInitResult parseJson(JSONObject response) {
        return response == null ? null : VerifyCenterInitResult.parse(response);
    }
}
