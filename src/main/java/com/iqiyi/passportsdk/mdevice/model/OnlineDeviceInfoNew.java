package com.iqiyi.passportsdk.mdevice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of the devices the account is signed in on: its answer code and message and
 * each device with where and when it was last used.
 */
public class OnlineDeviceInfoNew {
    public String code;
    public String msg;
    public List<Device> devices = new ArrayList<>();
    public List<Device> deviceList = devices;

    public static class Device {
        public String id;
        public String deviceId;
        public String deviceName;
        public String token;
        public String platformName;
        public String platformDetail;
        public String iconUrl;
        public String lastVisitTime;
        public String lastVisitPlace;
        public String lastLoginTime;
        public String lastLoginPlace;
        /** 1 for the device the request came from. */
        public int currentFlag;
        /** 1 for the primary device. */
        public int master;
        public int status;
    }
}
