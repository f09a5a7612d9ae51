package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of the devices the account is signed in on: its answer code and message and
 * each device with where and when it was last used. maxCount is how many of them may be trusted.
 * Parcelled so the add-trusted-device dialog gets it in its arguments.
 */
public class OnlineDeviceInfoNew implements Parcelable {
    public String code;
    public String msg;
    public int maxCount;
    public List<Device> devices = new ArrayList<>();
    public List<Device> deviceList = devices;

    public static final Creator<OnlineDeviceInfoNew> CREATOR = new Creator<OnlineDeviceInfoNew>() {
        @Override
        public OnlineDeviceInfoNew createFromParcel(Parcel in) {
            return new OnlineDeviceInfoNew(in);
        }

        @Override
        public OnlineDeviceInfoNew[] newArray(int size) {
            return new OnlineDeviceInfoNew[size];
        }
    };

    public OnlineDeviceInfoNew() {
    }

    protected OnlineDeviceInfoNew(Parcel in) {
        code = in.readString();
        msg = in.readString();
        maxCount = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Device device = new Device();
            device.id = in.readString();
            device.deviceId = in.readString();
            device.deviceName = in.readString();
            device.token = in.readString();
            device.platformName = in.readString();
            device.platformDetail = in.readString();
            device.iconUrl = in.readString();
            device.lastVisitTime = in.readString();
            device.lastVisitPlace = in.readString();
            device.lastLoginTime = in.readString();
            device.lastLoginPlace = in.readString();
            device.currentFlag = in.readInt();
            device.master = in.readInt();
            device.status = in.readInt();
            devices.add(device);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeInt(maxCount);
        dest.writeInt(devices.size());
        for (Device device : devices) {
            dest.writeString(device.id);
            dest.writeString(device.deviceId);
            dest.writeString(device.deviceName);
            dest.writeString(device.token);
            dest.writeString(device.platformName);
            dest.writeString(device.platformDetail);
            dest.writeString(device.iconUrl);
            dest.writeString(device.lastVisitTime);
            dest.writeString(device.lastVisitPlace);
            dest.writeString(device.lastLoginTime);
            dest.writeString(device.lastLoginPlace);
            dest.writeInt(device.currentFlag);
            dest.writeInt(device.master);
            dest.writeInt(device.status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
