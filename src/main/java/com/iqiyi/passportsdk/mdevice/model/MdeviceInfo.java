/*
 * Holds one device record (type, status, an enabled flag, a device id and a nested account) and
 * moves it across Parcels. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, or every later field reads the wrong bytes. The enabled flag travels as a byte,
 * and the nested Account_in_process goes through writeParcelable, so it may be null.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MdeviceInfo implements Parcelable {
    public MdeviceInfo() {
    }

    protected MdeviceInfo(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.enabled = in.readByte() != 0;
        this.deviceId = in.readString();
        // The nested class's loader lets readParcelable find Account_in_process's CREATOR; an
        // account written as null reads back as null.
        this.account = in.readParcelable(Account_in_process.class.getClassLoader());
    }

    public static final Creator<MdeviceInfo> CREATOR = new MdeviceInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.deviceId);
        dest.writeParcelable(this.account, flags);
    }

    public static class Account_in_process implements Parcelable {
        public Account_in_process() {
        }

        /**
         * Reads loggedIn and then accountId, the same order writeToParcel uses.
         */
        protected Account_in_process(Parcel in) {
            this.loggedIn = in.readByte() != 0;
            this.accountId = in.readInt();
        }
        public static final Creator<Account_in_process> CREATOR = new AccountInProcessCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.loggedIn ? 1 : 0));
            dest.writeInt(this.accountId);
        }

        public boolean loggedIn;
        public int accountId;

    }

    public int type;
    public int status;
    public boolean enabled;
    public String deviceId;
    public Account_in_process account;

}
