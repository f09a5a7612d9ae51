package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ads.PassportHelper;

/**
 * One city of the server's city list ("city": province code to an object of city code to name).
 * The shared static list holds the cities of the province picked in ProvinceInfo.
 */
public class CityInfo {
    public static final List<CityInfo> list = new ArrayList<>();
    public static CityInfo selected;
    private static final Map<String, List<CityInfo>> byProvince = new HashMap<>();

    public String id;
    public String name;
    public String provinceId;
    public boolean checked;

    /** Reads "city" of the reply (or of its "data"); a reply without it leaves the lists as they are. */
    public static void parse(JSONObject json) {
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        JSONObject cities = data.optJSONObject("city");
        if (cities == null) {
            return;
        }
        byProvince.clear();
        list.clear();
        selected = null;
        for (Iterator<String> it = cities.keys(); it.hasNext(); ) {
            String provinceId = it.next();
            JSONObject names = cities.optJSONObject(provinceId);
            List<CityInfo> group = new ArrayList<>();
            if (names != null) {
                for (Iterator<String> keys = names.keys(); keys.hasNext(); ) {
                    CityInfo info = new CityInfo();
                    info.id = keys.next();
                    info.name = names.optString(info.id);
                    info.provinceId = provinceId;
                    group.add(info);
                }
            }
            byProvince.put(provinceId, group);
        }
    }

    /** Fills the list with the cities of the province; none is selected then. */
    static void showCities(String provinceId) {
        list.clear();
        selected = null;
        List<CityInfo> group = provinceId == null ? null : byProvince.get(provinceId);
        if (group != null) {
            for (CityInfo info : group) {
                info.checked = false;
                list.add(info);
            }
        }
    }

    public static void select(CityInfo city) {
        for (CityInfo info : list) {
            info.checked = info == city;
        }
        selected = city;
    }

    /** Selects the city that the signed-in user's profile names, among the cities shown. */
    public static void syncSelection() {
        UserInfo user = PassportHelper.getCurrentUser();
        String id = user == null || user.getLoginResponse() == null ? null : user.getLoginResponse().city;
        for (CityInfo info : list) {
            if (info.id.equals(id)) {
                select(info);
                return;
            }
        }
    }
}
