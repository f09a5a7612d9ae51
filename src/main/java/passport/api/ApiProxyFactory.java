/*
 * Turns calls on annotated API interfaces into HttpRequest objects. createProxy builds a dynamic
 * proxy whose handler passes each invoked Method and its arguments to buildRequest. buildRequest
 * reads the send mode, URL and signing mode from the method's annotations and collects the @Param
 * arguments. It then lets RequestParamsBuilder add the common parameters and a signature, either
 * into the URL query or into a parameter map. The @Tag URL first passes through pointAtSetting.
 */
package passport.api;

import android.text.TextUtils;

import passport.http.annotation.Param;
import passport.http.annotation.Retry;
import passport.http.annotation.Tag;
import passport.http.annotation.Timeout;
import passport.http.HttpRequest;
import passport.api2.PassportSdk;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiProxyFactory {

    @SuppressWarnings("unchecked")
    public static Object createProxy(Class passportApi) {
        return Proxy.newProxyInstance(passportApi.getClassLoader(), new Class[]{passportApi}, new ApiInvocationHandler());
    }

    /** With the setting snap.passport.url given, a @Tag URL's fixed host gives way to it. */
    public static String pointAtSetting(String url) {
        String base = System.getProperty("snap.passport.url");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return TextUtils.isEmpty(base) || path < 0 ? url : base.replaceAll("/+$", "") + url.substring(path);
    }

    static Object buildRequest(Method method, Object[] args) {
        StringBuilder paramBuilder = new StringBuilder();
        DebugLog.log("ApiProxyFactory--->", "createDefaultHttpRequest");

        Annotation[] annotations = method.getAnnotations();
        // 0 sends the parameters as a GET query, any other value as a POST body
        int mType = 1;
        String mTag = null;
        int mRetryType = 0;
        // Without a @Tag the URL stays null, and without a @Retry the default signing branch is
        // taken.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Timeout) {
                mType = ((Timeout) annotation).value();
            } else if (annotation instanceof Tag) {
                mTag = pointAtSetting(((Tag) annotation).value());
            } else if (annotation instanceof Retry) {
                mRetryType = ((Retry) annotation).value();
            }
        }
        //处理参数
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        final int parameterCount = parameterAnnotations.length;
        DebugLog.log("ApiProxyFactory--->", "params count is " + parameterCount);

        Map<String, String> params = null;
        boolean hasParams = false;
        // parameterAnnotations is indexed like args, so args[i] is the value of parameter i.
        // Parameters without @Param are ignored, and a null argument is sent as an empty value.
        for (int i = 0; i < parameterCount; i++) {
            Annotation[] paramArr = parameterAnnotations[i];
            for (Annotation paramAnnotation : paramArr) {
                if (paramAnnotation instanceof Param) {
                    hasParams = true;
                    Param myParam = (Param) paramAnnotation;
                    String value = (args[i] == null ? "" : args[i].toString());
                    // In GET mode values are appended unencoded: @Param a = 1 and @Param b = null
                    // give a=1&b=&, and the trailing & is trimmed later to leave a=1&b=. In POST
                    // mode they go into a map, where a repeated name keeps only its last value.
                    if (mType == 0) {
                        paramBuilder.append(myParam.value()).append("=")
                                .append(value).append("&");
                    } else {
                        if (params == null) {
                            params = new HashMap<>();
                        }
                        params.put(myParam.value(), value);
                    }
                }
            }
        }
        DebugLog.log("ApiProxyFactory--->", params != null ? "passport treemap size is : " + params.size() + " keys are : " + params.keySet() : "passport treemap is empty");

        HttpRequest request = HttpRequest.create(JSONObject.class);
        request.setMethod(mType);
        request.enableCache();
        if (!hasParams) {
            if (mType == 0) {
                request.setUrl(RequestParamsBuilder.signUrl(mTag));
            } else {
                Map<String, String> mParams = new HashMap<>();
                RequestParamsBuilder.encodeAndSignParams(mParams);
                request.setUrl(mTag);
                request.setParams(mParams);
            }
        } else if (mType == 0) {
            String query = paramBuilder.toString();
            if (!TextUtils.isEmpty(query)) {
                query = query.substring(0, query.length() - 1);
                query = StringUtils.appendParam(mTag, query);
            } else {
                query = mTag;
            }
            String signedUrl = RequestParamsBuilder.signUrl(query);
            request.setUrl(signedUrl);
        } else {
            // Retry type 1 first merges the event API's extra parameters into the map, so they are
            // encoded and signed with the rest. Type 2 goes through prepareParams.
            if (mRetryType == 1) {
                RequestParamsBuilder.mergeParams(params, PassportSdk.getEventApi().getExtraParams());
                RequestParamsBuilder.encodeAndSignParams(params);
            } else if (mRetryType == 2) {
                RequestParamsBuilder.prepareParams(params);
            } else {
                RequestParamsBuilder.encodeAndSignParams(params);
            }
            request.setUrl(mTag);
            request.setParams(params);
        }
        return request;
    }
}
