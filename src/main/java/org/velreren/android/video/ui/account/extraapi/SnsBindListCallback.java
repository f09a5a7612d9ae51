/*
 * Turns a reply's data array into a List of SnsBindInfo for a raw HttpCallback, keeping array
 * order. Success needs both code A00000 and a data array; otherwise msg goes to onError, and
 * transport errors send null.
 */
package org.velreren.android.video.ui.account.extraapi;

import auth.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import passport.http.HttpCallback;

final class SnsBindListCallback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    SnsBindListCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(null);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            JSONArray data = json.optJSONArray("data");
            // A success code with no data array still ends in onError, while an empty array gives
            // an empty list.
            if (data != null) {
                List<SnsBindInfo> snsBindInfos = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectAt(data, i);
                    SnsBindInfo snsBindInfo = new SnsBindInfo();
                    // Missing keys default to type 0, isBind false and an empty nickname.
                    snsBindInfo.type = jsonObject.optInt("type");
                    snsBindInfo.isBind = jsonObject.optBoolean("isBind");
                    snsBindInfo.nickname = jsonObject.optString("nickname");
                    snsBindInfos.add(snsBindInfo);
                }
                if (callback != null) {
                    callback.onSuccess(snsBindInfos);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }
}
