/*
 * Obtains an access token, fetches upload parameters and sends user metadata over HTTP through
 * ParamRequester, turning each reply into an ApiResponse. Every request passes through
 * parseResponse, which reads and logs the JSON body, and then through safeNormalize, which keeps
 * only code "A00000" as success. Success data arrives as a JSON string that Gson then parses into
 * the expected type. The token and its expiry are kept in UploadTokenPrefs; resolveKey reuses the
 * cached token until it is within five minutes of expiring and otherwise fetches a new one.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velreren.qyuploader.net.model.UploadLocation;
import com.velreren.qyuploader.net.model.UploadParams;
import com.velreren.qyuploader.net.model.UserMetaParam;
import com.velreren.qyuploader.net.param.ApiResponse;
import com.velreren.qyuploader.net.param.AuthResult;
import com.velreren.qyuploader.net.param.ParamRequester;
import com.velreren.qyuploader.net.param.ResponseError;
import com.velreren.qyuploader.net.param.ResponseFailure;
import com.velreren.qyuploader.net.param.ResponseSuccess;
import com.velreren.qyuploader.net.param.UploadParamsTypeAdapter;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;
import com.velreren.logging.LogUploader;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlin.Unit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamRepo {

    public static final ParamRepo INSTANCE = new ParamRepo();

    /**
     * Wraps a thrown exception as a ResponseError, so callers get a result value rather than an
     * exception.
     */
    private final <T> ResponseError<T> failure(Throwable throwable) {
        return new ResponseError<T>(throwable);
    }

    /**
     * Passes the response through unchanged when its code is "A00000"; any other code becomes a
     * ResponseFailure with the same code and the message, with null replaced by an empty string.
     */
    private final <T> ApiResponse<T> normalize(ApiResponse<? extends T> result) {
        ApiResponse<T> normalized;

        switch (result.getCode()) {
            case "A00000":
                // The cast only widens the wildcard type; the same object is returned.
                normalized = (ApiResponse<T>) result;
                break;
            default:
                String msg = result.getMsg();
                normalized = new ResponseFailure<T>(result.getCode(), msg == null ? "" : msg);
                break;
        }
        return normalized;
    }

    /**
     * A successful response with a body gives a plain ApiResponse holding the raw "data" string,
     * but only when "code" is "A00000". A missing, empty or other code gives a ResponseFailure and
     * logs the status line, URL and full body. A failed response, or one without a body, gives a
     * ResponseFailure whose code is the HTTP status, so 503 becomes "503". Malformed JSON is
     * rethrown unchecked.
     */
    private final <T> ApiResponse<T> parseResponse(Response response, String appKey) throws IOException {
        try {
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody body = response.body();
                // An OkHttp body can be read only once, so it is kept in a string for both parsing
                // and logging.
                String responseBody = body.string();
                JSONObject jsonObject = new JSONObject(responseBody);
                // With the default, an absent key gives "", so a missing code falls through to the
                // failure path below.
                String code = jsonObject.optString("code", "");
                if (code.length() > 0) {
                    if (code.equals("A00000")) {
                        // The payload carries credentials, so only the result code is logged
                        LogUploader.INSTANCE.logInfo(appKey, "ParamRepo", "ParamResponse: " + code);
                        return new ApiResponse<T>(code, jsonObject.optString("msg"), jsonObject.optString("data"));
                    }
                }
                LogUploader uploader = LogUploader.INSTANCE;
                StringBuilder builder = (new StringBuilder())
                        .append("<-- ")
                        .append(response.code());
                CharSequence message = response.message();
                // A space goes before the reason phrase only when there is one, giving "<-- 404
                // Not Found url" or "<-- 404 url".
                String string1 = message.length() == 0 ? "" : String.valueOf(' ') + response.message();
                uploader.logInfo(appKey, "ParamRepo", builder.append(string1).append(" ").append(response.request().url()).toString());
                LogUploader.INSTANCE.logInfo(appKey, "ParamRepo", "ParamResponse: " + responseBody);
                String msg = jsonObject.optString("msg");
                return new ResponseFailure<T>(code, msg == null ? "" : msg);
            } else {
                // The body is not read on this path, so closing the response here releases it.
                response.close();
                LogUploader uploader = LogUploader.INSTANCE;
                StringBuilder builder = (new StringBuilder())
                        .append("<-- ")
                        .append(response.code());
                CharSequence message = response.message();
                String string1 = message == null || message.length() == 0 ? "" : String.valueOf(' ') + response.message();
                builder = builder.append(string1).append(" ");
                Request request = response.request();
                uploader.logInfo(appKey, "ParamRepo", builder.append(request != null ? request.url() : null).toString());
                String httpMessage = response.message();
                LogUploader.INSTANCE.logInfo(appKey, "ParamRepo", "HTTP Response: " + (httpMessage == null ? "Absent Response" : httpMessage));
                String string = String.valueOf(response.code());
                String failureMessage = response.message();
                return new ResponseFailure<T>(string, failureMessage == null ? "Absent Response" : failureMessage);
            }
        } catch (JSONException e) {
            // requestUploadParams and requestUserMeta catch Exception and so turn this into a
            // ResponseError; getCachedParams catches only IOException, so there it propagates out
            // through resolveKey.
            throw ParamRepo.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Requests a new access token. When the parsed data is an AuthResult, it stores the expiry,
     * token and lifetime in UploadTokenPrefs and returns the token read back from there. A
     * failure, empty data, another data type or an IOException all give an empty string.
     */
    private final String getCachedParams(String appKey) {
        try {
            ApiResponse apiResult = this.safeNormalize(
                    this.parseResponse(
                            ParamRequester.Companion
                                    .create(appKey)
                                    .getAccessToken(),
                            appKey
                    )
            );

            if (!(apiResult instanceof ResponseFailure) && !(apiResult instanceof ResponseError)) {
                CharSequence data = apiResult.getData();
                boolean isEmpty = data == null || data.length() == 0;

                String msg;
                ResponseSuccess paramData;

                if (isEmpty) {
                    msg = apiResult.getMsg();
                    if (msg == null) {
                        msg = "";
                    }

                    paramData = new ResponseSuccess(msg, null);
                } else {
                    // The type token supplies Gson's target type; the result is used only if it
                    // turns out to be an AuthResult.
                    Type type = (new NetParamsTypeToken()).getType();
                    Object parsed = new Gson().fromJson(apiResult.getData(), type);
                    msg = apiResult.getMsg();

                    paramData = new ResponseSuccess(msg == null ? "" : msg, parsed);
                }

                if (paramData.getSuccessData() instanceof AuthResult) {
                    AuthResult result = (AuthResult) paramData.getSuccessData();
                    // The expiry stored here is what isCacheValid later compares with the current
                    // time in milliseconds.
                    UploadTokenPrefs.instance.setExpireAt(result.getExpiredAt());
                    UploadTokenPrefs.instance.setAccessToken(result.getAccessToken());
                    UploadTokenPrefs.instance.setExpireIn(result.getExpireIn());

                    return UploadTokenPrefs.instance.getAccessToken();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Any exception thrown while normalizing becomes a ResponseError instead of propagating.
     */
    private final <T> ApiResponse<T> safeNormalize(ApiResponse<? extends T> result) {
        ApiResponse res;
        try {
            res = this.normalize(result);
        } catch (Exception e) {
            res = this.failure((Throwable) e);
        }

        return res;
    }

    /**
     * Server failures come back as they are. A successful response whose data parses to
     * UploadParams returns a ResponseSuccess carrying it; otherwise the normalized response comes
     * back with its raw data string. Any exception, from the request, parseResponse or Gson,
     * becomes a ResponseError.
     */
    public final ApiResponse<UploadParams> requestUploadParams(
            String appKey,
            UploadLocation location,
            String objectId,
            long extra
    ) {
        try {
            ApiResponse apiResult = this.safeNormalize(
                    this.parseResponse(
                            ParamRequester.Companion.create(appKey)
                                    .getUploadParamsAsync(objectId, location, extra),
                            appKey
                    )
            );

            if (apiResult instanceof ResponseFailure || apiResult instanceof ResponseError) {
                return apiResult;
            }

            CharSequence data = apiResult.getData();
            boolean isEmpty = data == null || data.length() == 0;
            String msg;
            ResponseSuccess paramData;
            // Empty data gives a ResponseSuccess with null data, which fails the UploadParams
            // check below, so the normalized result is returned instead.
            if (isEmpty) {
                msg = apiResult.getMsg();
                if (msg == null) {
                    msg = "";
                }

                paramData = new ResponseSuccess(msg, null);
            } else {
                Type type = (new UploadParamsTypeToken()).getType();
                // The adapter picks the type of "params" from "oss_type".
                Object parsed = new GsonBuilder().registerTypeAdapter(UploadParams.class, new UploadParamsTypeAdapter())
                        .create().fromJson(apiResult.getData(), type);
                msg = apiResult.getMsg();

                paramData = new ResponseSuccess(msg == null ? "" : msg, parsed);
            }

            if (paramData.getSuccessData() instanceof UploadParams) {
                return paramData;
            }
            return apiResult;
        } catch (Exception err) {
            err.printStackTrace();
            return this.failure((Throwable) err);
        }
    }

    /**
     * There is no data to parse here, so the normalized response is returned directly, typed with
     * Unit.
     */
    public final ApiResponse<Unit> requestUserMeta(String appKey, UserMetaParam meta) {
        try {
            return this.safeNormalize(
                    this.parseResponse(
                            ParamRequester.Companion.create(appKey)
                                    .uploadUserMetaAsync(meta),
                            appKey
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
            return this.failure(e);
        }
    }

    /**
     * With forceRegen a new token is always fetched; otherwise the cached token is returned while
     * valid and a new one is fetched once it is not.
     */
    public final String resolveKey(String appKey, boolean forceRegen) {
        return forceRegen
                ? this.getCachedParams(appKey)
                : !this.isCacheValid()
                    ? this.getCachedParams(appKey)
                    : UploadTokenPrefs.instance.getAccessToken();
    }

    /**
     * Valid only if the expiry lies more than 300000 ms (5 * 60 * 1000) ahead of now, compared in
     * epoch milliseconds; an expiry 200000 ms ahead already counts as stale.
     */
    public final boolean isCacheValid() {
        return UploadTokenPrefs.instance.getExpireAt()
                > System.currentTimeMillis() + 5 * 60 * 1000;
    }

    private ParamRepo() {}

    // Rethrows a checked exception unwrapped, so callers see the original error
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        // The cast to E is erased at run time, so no ClassCastException occurs and the original
        // exception object itself is thrown.
        throw (E) throwable;
    }

}
