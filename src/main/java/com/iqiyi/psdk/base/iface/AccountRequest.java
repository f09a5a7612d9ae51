/*
 * Static entry points that build passport HTTP requests, attach a parser or callback, and hand
 * them to the core API to run asynchronously.
 */
package com.iqiyi.psdk.base.iface;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.iface.parser.AreaCodeParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import account.helper.RegionCallback;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender;
import passport.lib.core.api.util.LoginTracker;

public class AccountRequest {
    public static void getAreaCode2(int useCase, RegionCallback listener) {
        // Sends fixed smart=1 and local=1. AreaCodeParser turns the reply into region lists keyed
        // by string, delivered through AreaCodeCallback.
        HttpRequest<Map<String, List<Region>>> request = PassportSdk.getPassportApi().getAreaCode(1, 1, useCase);
        request.setParser(new AreaCodeParser());
        request.setCallback(new AreaCodeCallback(listener));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void checkAccount2(String areaCode, String phone, HttpCallback<Boolean> callback) {
        // The tracker is started before the request and handed to the callback, which records the
        // response code and msg on it.
        LoginTracker status = LoginTracker.getInstance();
        status.begin("psms", "check_account.action");
        PingbackSender.sendVerifyBegin("");
        // No parser is attached; the callback reads the JSONObject itself, and is_reg_confirm is
        // always sent as "1".
        HttpRequest<JSONObject> request = PassportSdk.getService(IPBAPI.class)
                .checkAccount(areaCode, phone, "1");

        request.setCallback(new CheckAccountCallback(status, callback));
        PassportSdk.getCoreApi().execute(request);
    }
}
