package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of the devices the account is signed in on: its answer code and message, how
 * many devices the account may use (maxCount, also how many may be trusted), and each device with
 * where and when it was last used. Parcelled so the add-trusted-device dialog gets it in its arguments.
 */
public class OnlineDeviceInfoNew implements Parcelable {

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

    public String code;
    public String msg;
    public int maxCount;
    public List<Device> devices = new ArrayList<>();

    public OnlineDeviceInfoNew() {
    }

    OnlineDeviceInfoNew(Parcel in) {
        code = in.readString();
        msg = in.readString();
        maxCount = in.readInt();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            devices.add(new Device(in));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeInt(maxCount);
        dest.writeInt(devices == null ? 0 : devices.size());
        if (devices != null) {
            for (Device device : devices) {
                device.writeToParcel(dest, flags);
            }
        }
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
        public int agentType;
        /** 1 while the device plays a video. */
        public int isPlaying;
        /** 1 for the device the request came from. */
        public int currentFlag;
        /** 1 for the primary device. */
        public int master;
        /** 1 while the device is online. */
        public int status;

        public Device() {
        }

        Device(Parcel in) {
            id = in.readString();
            deviceId = in.readString();
            deviceName = in.readString();
            token = in.readString();
            platformName = in.readString();
            platformDetail = in.readString();
            iconUrl = in.readString();
            lastVisitTime = in.readString();
            lastVisitPlace = in.readString();
            lastLoginTime = in.readString();
            lastLoginPlace = in.readString();
            agentType = in.readInt();
            isPlaying = in.readInt();
            currentFlag = in.readInt();
            master = in.readInt();
            status = in.readInt();
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(token);
            dest.writeString(platformName);
            dest.writeString(platformDetail);
            dest.writeString(iconUrl);
            dest.writeString(lastVisitTime);
            dest.writeString(lastVisitPlace);
            dest.writeString(lastLoginTime);
            dest.writeString(lastLoginPlace);
            dest.writeInt(agentType);
            dest.writeInt(isPlaying);
            dest.writeInt(currentFlag);
            dest.writeInt(master);
            dest.writeInt(status);
        }
    }
}
