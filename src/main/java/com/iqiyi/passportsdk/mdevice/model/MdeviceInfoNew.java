/*
 * Models a device-management reply: code and msg, plus trust, online and master sections. Its
 * getters read master values without failing on null, and its setters create a missing section
 * before writing to it. getCombinedStatus folds master's bindStatus and loginStatus into a single
 * code. Only the three sections cross a Parcel, each through its nested class's CREATOR, so code,
 * msg and currentDevice are not carried.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MdeviceInfoNew implements Parcelable {
    public String code;
    public String msg;
    public TrustBean trust;
    public OnlineBean online;
    public MasterBean master;
    /** The device this request came from (the reply's "current" entry); not parcelled. */
    public OnlineDeviceInfoNew.Device currentDevice;

    /**
     * Returns an empty string, never null, when master or its token is missing.
     */
    public String getMasterToken() {
        String token = "";
        if (master != null) {
            token = master.token != null ? master.token : "";
        }
        return token;
    }

    /**
     * Creates master if it is absent, then sets both statuses together: true gives 1 and 1, which
     * getCombinedStatus reports as 1; false gives 3 and 3, which it reports as 0.
     */
    public void setMasterStatus(boolean status) {
        if (master == null) {
            master = new MasterBean();
        }
        master.loginStatus = status ? 1 : 3;
        master.bindStatus = status ? 1 : 3;
    }

    /**
     * Returns an empty string, never null, when master or its name is missing.
     */
    public String getMasterName() {
        String name = "";
        if (master != null) {
            name = master.name != null ? master.name : "";
        }
        return name;
    }

    /**
     * Creates trust if it is absent; true sets trustLevel to 1 and false sets it to 0.
     */
    public void setTrustEnabled(boolean status) {
        if (trust == null) {
            trust = new TrustBean();
        }
        trust.trustLevel = status ? 1 : 0;
    }

    /**
     * The order of checks matters: the both-2 case must come before the single-field cases, or it
     * would return 3. Examples: bind 2 and login 1 give 3; bind 1 and login 2 give 2; bind 1 and
     * login 3 give 0; a null master gives 0.
     */
    public int getCombinedStatus() {
        if (master == null) {
            return 0;
        } else if (master.bindStatus == 1 && master.loginStatus == 1) {
            return 1;
        } else if (master.bindStatus == 2 && master.loginStatus == 2) {
            return 4;
        } else if (master.bindStatus == 2) {
            return 3;
        } else if (master.loginStatus == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    public static class TrustBean implements Parcelable {
        /**
         * 1 代表信任
         * 其它 代表非信任
         */
        public int trustLevel;

        public TrustBean() {
        }

        protected TrustBean(Parcel in) {
            this.trustLevel = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.trustLevel);
        }

        public static final Creator<TrustBean> CREATOR = new TrustBeanCreator();
    }

    public static class OnlineBean implements Parcelable {
        public int onlineStatus;

        public OnlineBean() {
        }

        /**
         * Reads the single int that writeToParcel writes.
         */
        protected OnlineBean(Parcel in) {
            this.onlineStatus = in.readInt();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.onlineStatus);
        }

        public static final Creator<OnlineBean> CREATOR = new OnlineBeanCreator();
    }

    public static class MasterBean implements Parcelable {
        public int loginStatus;
        public int bindStatus;
        public String name;
        public String token;

        public MasterBean() {
        }

        /**
         * Reads loginStatus, bindStatus, name and token in the order writeToParcel writes them;
         * name and token may come back null.
         */
        protected MasterBean(Parcel in) {
            this.loginStatus = in.readInt();
            this.bindStatus = in.readInt();
            this.name = in.readString();
            this.token = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.loginStatus);
            dest.writeInt(this.bindStatus);
            dest.writeString(this.name);
            dest.writeString(this.token);
        }

        public static final Creator<MasterBean> CREATOR = new MasterBeanCreator();
    }


    public MdeviceInfoNew() {
    }

    /**
     * Each nested class's loader lets readParcelable find that section's CREATOR, and a section
     * written as null reads back as null.
     */
    protected MdeviceInfoNew(Parcel in) {
        this.trust = in.readParcelable(TrustBean.class.getClassLoader());
        this.online = in.readParcelable(OnlineBean.class.getClassLoader());
        this.master = in.readParcelable(MasterBean.class.getClassLoader());
    }

    public static final Creator<MdeviceInfoNew> CREATOR = new MdeviceInfoNewCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only trust, online and master are written, and any of them may be null. The Parcel
     * constructor reads them in this order, so code and msg come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.trust, flags);
        dest.writeParcelable(this.online, flags);
        dest.writeParcelable(this.master, flags);
    }
}
