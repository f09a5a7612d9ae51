/*
 * Turns a JSON registry string into a RegistryBean. The top level supplies biz_id and biz_plugin.
 * A nested biz_params object supplies the sub id and four raw strings, and parseParams also splits
 * each raw string into the bean's matching map. For example,
 * {"biz_id":"7","biz_params":{"biz_params":"a=1&b=2"}} gives bizId "7", bizParams "a=1&b=2" and a
 * map holding a→1 and b→2.
 */
package org.velreren.video.router.registry;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.router.utils.RouterLogger;
import org.velreren.video.router.utils.UriUtils;

public class RegistryBeanParser {


    public static RegistryBean parse(String registryString) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(registryString))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(registryString);
            RegistryBean bean = new RegistryBean();
            // optString yields an empty string for a missing key, so bizId and bizPlugin are empty
            // rather than null when their keys are absent.
            bean.bizId = jsonObject.optString("biz_id");
            bean.bizPlugin = jsonObject.optString("biz_plugin");
            JSONObject bizParams = jsonObject.optJSONObject("biz_params");
            // Without the nested object, the sub id and the four raw strings stay null and the
            // maps stay empty.
            if (bizParams != null) {
                bean.bizSubId = bizParams.optString("biz_sub_id");
                bean.bizParams = bizParams.optString("biz_params");
                parseParams(bean.bizParams, bean.bizParamsMap);
                bean.bizDynamicParams = bizParams.optString("biz_dynamic_params");
                parseParams(bean.bizDynamicParams, bean.bizDynamicParamsMap);
                bean.bizExtendParams = bizParams.optString("biz_extend_params");
                parseParams(bean.bizExtendParams, bean.bizExtendParamsMap);
                bean.bizStatistics = bizParams.optString("biz_statistics");
                parseParams(bean.bizStatistics, bean.bizStatisticsMap);
            }

            return bean;
        } catch (Exception e) {
            // Bad JSON throws a RuntimeException in debug mode; otherwise it is logged and the
            // method returns null.
            if (RouterLogger.isDebug())
                throw new RuntimeException(e);
            else
                RouterLogger.error("error=%s", e.getMessage());
        }
        return null;
    }

    /**
     * Splits a&b pairs. Empty pieces, empty keys and pieces without a value are skipped. For
     * example "a=1&&=3&b=" keeps only a, because "b=" has an empty value. A value may itself
     * contain '='. A repeated key keeps its last value.
     */
    private static void parseParams(String param, Map<String, String> paramsMap) {
        if (TextUtils.isEmpty(param))
            return;
        String[] paramsList = param.split("&");
        for (String p : paramsList) {
            if (TextUtils.isEmpty(p))
                continue;
            String[] keyValues = p.split("=", 2);
            if (keyValues.length <= 1 || TextUtils.isEmpty(keyValues[0]) || TextUtils.isEmpty(keyValues[1]))
                continue;
            String key = keyValues[0];
            String value = keyValues[1];
            // Values are passed through UriUtils.decode.
            paramsMap.put(key, TextUtils.isEmpty(value) ? "" : UriUtils.decode(value));
        }
    }
}
