package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.PassportHelper;

/**
 * One province of the server's city list ("province": code to name), kept in a shared static list
 * with the one the user picked. Picking a province fills CityInfo.list with its cities.
 */
public class ProvinceInfo {
    public static final List<ProvinceInfo> list = new ArrayList<>();
    public static ProvinceInfo selected;

    public String id;
    public String name;
    public boolean checked;

    /** Reads "province" of the reply (or of its "data"); a reply without it leaves the list as it is. */
    public static void parse(JSONObject json) {
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        JSONObject provinces = data.optJSONObject("province");
        if (provinces == null) {
            return;
        }
        list.clear();
        selected = null;
        for (Iterator<String> it = provinces.keys(); it.hasNext(); ) {
            ProvinceInfo info = new ProvinceInfo();
            info.id = it.next();
            info.name = provinces.optString(info.id);
            list.add(info);
        }
    }

    /** Checks the given province alone and shows its cities; the city picked before is dropped. */
    public static void select(ProvinceInfo province) {
        for (ProvinceInfo info : list) {
            info.checked = info == province;
        }
        selected = province;
        CityInfo.showCities(province == null ? null : province.id);
    }

    /**
     * Selects the province that the signed-in user's profile names (else the first one, so the
     * picker shows cities), then the profile's city among its cities.
     */
    public static void syncSelection() {
        UserInfo user = PassportHelper.getCurrentUser();
        String id = user == null || user.getLoginResponse() == null ? null : user.getLoginResponse().province;
        ProvinceInfo found = list.isEmpty() ? null : list.get(0);
        for (ProvinceInfo info : list) {
            if (info.id.equals(id)) {
                found = info;
            }
        }
        select(found);
        if (found != null && found.id.equals(id)) {
            CityInfo.syncSelection();
        }
    }
}
