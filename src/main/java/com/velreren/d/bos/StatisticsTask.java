/*
 * Sends one pingback on a background thread. It converts the common fields and the report's own
 * fields to strings through Gson, merges them, and posts the result with StatReporter. The
 * response body is logged through LogUploader, and any failure is caught and logged with Log.w, so
 * nothing escapes the thread.
 */
package com.velreren.d.bos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velreren.stat.http.StatReporter;
import com.velreren.logging.LogUploader;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

final class StatisticsTask implements Runnable {

    /**
     * The report's own fields, as filled by FileStatsFiller, merged after the common ones.
     */
    private final Map params;
    /**
     * App key, used both to build the common fields and to tag the log entries.
     */
    private final String tag;

    @Override
    public final void run() {
        try {
            // Keys keep the order they were first added in; an overriding value keeps the key's
            // original position.
            Map<String, String> combined = new LinkedHashMap<String, String>();
            Map pingbackSegment = StatisticsRepo.buildCommonParamsFor(StatisticsRepo.INSTANCE, this.tag);
            // Gson's tree form lets every value, numbers included, be read back as a string with
            // getAsString, so the number 131 becomes "131".
            JsonElement jsonObject = (new Gson()).toJsonTree(pingbackSegment);
            Iterator iterator = jsonObject.getAsJsonObject().entrySet().iterator();

            Map.Entry element;
            while (iterator.hasNext()) {
                element = (Map.Entry) iterator.next();
                String key = (String) element.getKey();
                JsonElement temp = (JsonElement) element.getValue();
                String value = temp.getAsString();
                combined.put(key, value);
            }

            // Task-specific values override the common ones
            jsonObject = (new Gson()).toJsonTree(this.params);
            iterator = jsonObject.getAsJsonObject().entrySet().iterator();

            while (iterator.hasNext()) {
                element = (Map.Entry) iterator.next();
                String key = (String) element.getKey();
                JsonElement temp = (JsonElement) element.getValue();
                String value = temp.getAsString();
                combined.put(key, value);
            }

            Response response = StatReporter.INSTANCE.reportStat(combined);
            LogUploader uploader = LogUploader.INSTANCE;
            String appKey = this.tag;
            ResponseBody body = response.body();
            String valueToLog;
            // A null body, or a null string read from it, is logged as an empty string.
            if (body != null) {
                String message = body.string();
                if (message != null) {
                    valueToLog = message;
                    uploader.logInfo(appKey, "StatisticsRepo", valueToLog);
                    return;
                }
            }

            valueToLog = "";
            uploader.logInfo(appKey, "StatisticsRepo", valueToLog);
        } catch (Throwable error) {
            String message = error.getLocalizedMessage();
            Log.w("runSafe", message == null ? "" : message);
        }
    }

    StatisticsTask(Map params, String tag) {
        this.params = params;
        this.tag = tag;
    }
}
