/*
 * Sends a download status report for one FileDownloadObject through two channels: a
 * FileDownloadStatistics bean dispatched by MessageDelivery and a pingback whose parameters go to
 * PooledBuilder. The two carry the same fields but are built separately. Both add the error code
 * and info for stat 3 and 6, and for stat 3 they also resolve the redirect URL's address.
 * buildIpInfo supplies the follow-up log for both.
 */
package com.iqiyi.video.download.filedownload.diagnostic;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;
import messagedelivery.core.MessageDelivery;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.builder.PooledBuilder;
import org.velreren.video.module.deliver.exbean.FileDownloadStatistics;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.FollowUpBean;

import com.iqiyi.video.download.filedownload.report.BaseReporter;
import com.velreren.baselib.utils.NetUtils;

public class UniversalDownloadReporter extends BaseReporter {

    /**
     * Returns an empty string for config types below 1000 or when there are no follow-ups.
     * Otherwise it returns a JSON array with one object per follow-up, holding its order, server
     * IP and timestamp, so three follow-ups give a three-element array. A JSONException stops the
     * loop, and the array built so far is returned.
     */
    private static String buildIpInfo(FileDownloadObject excuteItem) {
        int type = excuteItem.getDownloadConfig().type;
        if (type < 1000) {
            return "";
        }
        List<FollowUpBean> followUpBeans = excuteItem.getFollowUpList();
        if (followUpBeans == null || followUpBeans.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            int i = 0;
            for (FollowUpBean bean : followUpBeans) {
                i++;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order", bean.getRedirectOrder());
                if (i > 2) {
                    NetUtils.resolveIp(bean.getUrl());
                } else {
                    bean.getUrl();
                }
                jsonObject.put("ip", bean.getServerIP());
                jsonObject.put("time", bean.getTimestamp());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Does nothing for a null item; otherwise sends the parameters to host 11, path univdl, with a
     * 30000 ms delay.
     */
    public static void sendPingback(int stat, FileDownloadObject excuteItem) {
        if (excuteItem == null) {
            return;
        }
        HashMap<String, String> params = buildPingbackParams(stat, excuteItem);
        if (params == null) {
            return;
        }
        PooledBuilder.obtain()
                .setHost("11").setUrl("univdl")
                .addParams(params).setDelayMillis(30000L)
                .send();
    }

    /**
     * Copies the object's fields into a statistics bean as strings, with booleans as 1 or 0. The
     * bean is dispatched only when its average-speed text is not empty. Like buildPingbackParams,
     * it reads getDownloadConfig().type with no null check, so the object must carry a config.
     */
    public static void sendDeliverReport(Context context, int stat, FileDownloadObject excuteItem) {
        if (excuteItem == null) {
            return;
        }
        int type = excuteItem.getDownloadConfig().type;
        FileDownloadStatistics statisticsEx = new FileDownloadStatistics();
        statisticsEx.setStat(String.valueOf(stat));
        statisticsEx.setDtime(String.valueOf(excuteItem.getDownloadTime()));
        statisticsEx.setBiz(String.valueOf(type));

        statisticsEx.setFid(excuteItem.getId());
        statisticsEx.setFname(excuteItem.getFileName());
        statisticsEx.setFsize(String.valueOf(excuteItem.getFileSize()));

        statisticsEx.setIsmn((excuteItem.isMobileNetwork()) ? "1" : "0");
        statisticsEx.setIshd((excuteItem.isHd()) ? "1" : "0");
        statisticsEx.setRecomtype(String.valueOf(excuteItem.getRecType()));

        statisticsEx.setRedirecttime(String.valueOf(excuteItem.getRedirectTime()));
        statisticsEx.setRedirectnum(String.valueOf(excuteItem.getRedirectNum()));

        statisticsEx.setAvgSpeed(String.valueOf(excuteItem.getAverageSpeed()));

        statisticsEx.setPatch((!excuteItem.isPatch()) ? "0" : "1");
        statisticsEx.setLoginfo(buildIpInfo(excuteItem));

        switch (stat) {
            case 3: {
                statisticsEx.setErrcode(excuteItem.errorCode);
                statisticsEx.setErrorinfo(excuteItem.getErrorInfo());
                // Only stat 3 resolves the redirect URL, and the address is logged next to the
                // error info.
                String ip = NetUtils.resolveIp(excuteItem.getRedirectUrl());
                statisticsEx.setRedirectIp(ip);

                Logger.d("UniversalDownloadHelper", excuteItem.getFileName(), "errorInfo:", excuteItem.getErrorInfo());
                Logger.d("UniversalDownloadHelper", excuteItem.getFileName(), "redirectIp:", ip);
                break;
            }
            case 6:
                statisticsEx.setErrcode(excuteItem.errorCode);
                statisticsEx.setErrorinfo(excuteItem.getErrorInfo());
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(statisticsEx.getAvgSpeed())) {
            MessageDelivery.getInstance().dispatch(context, statisticsEx);
            DownloadLog.logInfo("UniversalDownloadHelper", statisticsEx.toString());
        }
    }

    /**
     * Builds the pingback map with short keys that mirror the statistics fields: fsz for size, dlt
     * for time, rdnum and rdtm for redirects, avgsp for speed. Stat 3 and 6 add ec and errinfo,
     * and stat 3 also adds rdip from resolving the redirect URL; other stats leave these keys out.
     */
    private static HashMap<String, String> buildPingbackParams(int stat, FileDownloadObject excuteItem) {
        HashMap<String, String> params = new HashMap<>();
        int type = excuteItem.getDownloadConfig().type;

        params.put("fid", excuteItem.getId());
        params.put("fname", excuteItem.getFileName());
        params.put("fsz", String.valueOf(excuteItem.getFileSize()));
        params.put("biz", String.valueOf(type));
        params.put("dlt", String.valueOf(excuteItem.getDownloadTime()));

        params.put("stat", String.valueOf(stat));
        params.put("loginfo", buildIpInfo(excuteItem));

        params.put("rdnum", String.valueOf(excuteItem.getRedirectNum()));
        params.put("rdtm", String.valueOf(excuteItem.getRedirectTime()));

        params.put("ismn", (excuteItem.isMobileNetwork()) ? "1" : "0");

        params.put("avgsp", String.valueOf(excuteItem.getAverageSpeed()));

        params.put("ishd", (excuteItem.isHd()) ? "1" : "0");
        params.put("rctp", String.valueOf(excuteItem.getRecType()));

        params.put("patch", (!excuteItem.isPatch()) ? "0" : "1");

        switch (stat) {
            case 3: {
                params.put("ec", excuteItem.errorCode);
                params.put("errinfo", excuteItem.getErrorInfo());
                String ip = NetUtils.resolveIp(excuteItem.getRedirectUrl());
                params.put("rdip", ip);
                Logger.d("UniversalDownloadHelper", excuteItem.getFileName(), "errorInfo:", excuteItem.getErrorInfo());
                Logger.d("UniversalDownloadHelper", excuteItem.getFileName(), "redirectIp:", ip);
                break;
            }
            case 6:
                params.put("ec", excuteItem.errorCode);
                params.put("errinfo", excuteItem.getErrorInfo());
                break;
            default:
                break;
        }
        return params;
    }
}
