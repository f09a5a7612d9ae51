package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.model.UserBindInfo;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

/**
 * Reads the phone-binding reply: code and msg always, and on A00000 the texts of the binding page
 * from data (privilege_content, choose_content, bind_desc, bind_type).
 */
public class BindInfoParser extends BaseResponseParser<UserBindInfo> {

    @Override
    public UserBindInfo parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserBindInfo info = new UserBindInfo();
        info.code = getStringOrEmpty(json, "code");
        info.msg = getStringOrEmpty(json, "msg");
        JSONObject data = getChildObject(json, "data");
        if ("A00000".equals(info.code) && data != null) {
            info.privilegeContent = getStringOrEmpty(data, "privilege_content");
            info.chooseContent = getStringOrEmpty(data, "choose_content");
            info.bindDesc = getStringOrEmpty(data, "bind_desc");
            info.bindType = getStringOrEmpty(data, "bind_type");
        }
        return info;
    }
}
