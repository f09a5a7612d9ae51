package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import passport.api.BaseResponseParser;

/**
 * Reads the area-code reply into its three lists, "local", "areas" and "hotareas", each entry a
 * region with its name, its code and the letter it is sorted under. Null unless the code is
 * A00000.
 */
public class AreaCodeParser extends BaseResponseParser<Map<String, List<Region>>> {

    private static final String[] GROUPS = {"local", "areas", "hotareas"};

    @Override
    public Map<String, List<Region>> parseJson(JSONObject json) {
        if (json == null || !"A00000".equals(getStringOrEmpty(json, "code"))) {
            return null;
        }
        JSONObject data = getChildObject(json, "data");
        Map<String, List<Region>> result = new HashMap<>();
        for (String group : GROUPS) {
            List<Region> regions = new ArrayList<>();
            JSONArray array = data == null ? null : getJSONArray(data, group);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        regions.add(new Region(getStringOrEmpty(item, "name"),
                                getStringOrEmpty(item, "code"), getStringOrEmpty(item, "letter")));
                    }
                }
            }
            result.put(group, regions);
        }
        return result;
    }
}
