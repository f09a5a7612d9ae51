/*
 * Holds the signed-in user's state and the login reply behind it, and moves both across Android
 * parcels. UserInfo keeps account strings, a login status and a map of social accounts, and nests
 * a LoginResponse that in turn nests several VIP records built on one shared set of string fields.
 * Each Parcelable type writes its fields in a fixed order and reads them back in that same order
 * through a package-level creator class. Any field added to a writeToParcel must therefore go in
 * at the same position in the matching Parcel constructor. Cloning goes top-down: UserInfo
 * deep-copies its LoginResponse, which deep-copies its VIP records and VIP list.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.basecore.sharedpref.ExceptionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存用户信息
 */
public class UserInfo implements Parcelable, Cloneable {
    /**
     * The framework looks up this public static field by the name CREATOR to rebuild a UserInfo
     * from a parcel, so it must keep that name.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 用户账号
     */
    private String uname;
    /**
     * 授权code
     */
    private String token;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 上次登录时填写的账号
     */
    private String lastUname;
    /**
     * 登录 cookie
     */
    private String cookie;
    /**
     * Set through setSecondaryToken and parcelled right after cookie; there is no getter for it in
     * this class.
     */
    private String secondaryToken;
    /**
     * 登陆用户状态
     */
    private LoginStatus userStatus = LoginStatus.LOGOUT;
    /**
     * 登录返回的数据实体
     */
    private LoginResponse loginResponse;
    /**
     * 当天下载影片次数
     */
    private int currentDayDownloadCount;
    /**
     * 第三方账号信息
     */
    public HashMap<String, SnsAccount> snsSessions = null;

    /**
     * Only this constructor starts snsSessions as an empty map. The parcel constructor takes
     * whatever map was parcelled, so callers should not assume snsSessions is non-null.
     */
    public UserInfo() {
        snsSessions = new HashMap<String, SnsAccount>();
    }

    /**
     * Rebuilds a UserInfo from a parcel written by writeToParcel. The reads must follow the exact
     * order and types of those writes, because a Parcel carries no field names and one shifted
     * read misaligns every value after it.
     */
    protected UserInfo(Parcel in) {
        userType = in.readInt();
        uname = in.readString();
        token = in.readString();
        nickname = in.readString();
        lastUname = in.readString();
        cookie = in.readString();
        secondaryToken = in.readString();
        int tmpUserStatus = in.readInt();
        // -1 marks a null status; any other int is an ordinal into LoginStatus, so LOGIN written
        // as 1 comes back as values()[1], which is LOGIN.
        userStatus = tmpUserStatus == -1 ? null : LoginStatus.values()[tmpUserStatus];
        // LoginResponse's class loader is passed so the nested Parcelable class named in the
        // parcel can be resolved.
        loginResponse = in.readParcelable(LoginResponse.class.getClassLoader());
        currentDayDownloadCount = in.readInt();
        // The social account map travels by Java serialization, so SnsAccount must stay
        // Serializable with a compatible serialVersionUID. The cast to HashMap is unchecked.
        snsSessions = (HashMap<String, SnsAccount>) in.readSerializable();
    }

    public String getUname() {
        return uname;
    }

    /**
     * Stores the reference as given; only clone() makes a separate copy of the response.
     */
    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * null is accepted and is parcelled as -1.
     */
    public void setUserStatus(LoginStatus userStatus) {
        this.userStatus = userStatus;
    }

    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    public void setCurrentDayDownloadCount(int currentDayDownloadCount) {
        this.currentDayDownloadCount = currentDayDownloadCount;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Object.clone copies every field by reference, so the strings and the snsSessions map are
     * shared with the original. Only the LoginResponse is replaced with its own clone, so editing
     * the copy's response leaves the original untouched. If cloning fails, the exception is logged
     * and reported and the original instance itself is returned, so callers cannot rely on getting
     * a distinct object.
     */
    @Override
    public UserInfo clone() {
        UserInfo userInfo = null;
        try {
            Object obj = super.clone();
            if (obj instanceof UserInfo) {
                userInfo = ((UserInfo) obj);
                LoginResponse response = getLoginResponse();
                // A null response stays null instead of being cloned.
                userInfo.setLoginResponse(response != null ? response.clone() : null);
            }
        } catch (CloneNotSupportedException e) {
            ExceptionUtils.logAndReport(e);
        }
        return userInfo != null ? userInfo : this;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setLastUname(String lastUname) {
        this.lastUname = lastUname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Returns null both when there is no login reply yet and when the reply carries no area code.
     */
    public String getAreaCode() {
        return loginResponse == null ? null : loginResponse.areaCode;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public String getLastUname() {
        return lastUname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public LoginStatus getUserStatus() {
        return userStatus;
    }

    /**
     * Lists only lastUname, status, the login reply and the download count; uname, token, cookie
     * and nickname are left out of the text.
     */
    @Override
    public String toString() {
        return "UserInfo [mLastUname=" + lastUname + ", userStatus=" + userStatus
                + ", mLoginResponse=" + loginResponse + ", currentDayDownloadCount="
                + currentDayDownloadCount + "]";
    }

    /**
     * Writes the layout that UserInfo(Parcel) reads back. The order is userType, uname, token,
     * nickname, lastUname, cookie and secondaryToken, then the status ordinal, the login reply,
     * the download count and finally the serialized social map. A new field must go in at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(uname);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeString(lastUname);
        dest.writeString(cookie);
        dest.writeString(secondaryToken);
        // A null status is stored as -1 so the reader can tell it apart from LOGOUT at ordinal 0.
        dest.writeInt(userStatus == null ? -1 : userStatus.ordinal());
        // writeParcelable records the class name before the fields, which lets readParcelable
        // rebuild the right type; the incoming flags are passed through.
        dest.writeParcelable(loginResponse, flags);
        dest.writeInt(currentDayDownloadCount);
        dest.writeSerializable(snsSessions);
    }


    /**
     * Login status
     */
    public enum LoginStatus {
        /**
         * Constant order matters because UserInfo parcels a status as its ordinal: LOGOUT 0, LOGIN
         * 1, LOGOUT_FROMUSER 2, LOGOUT_LOGOUT 3. Reordering changes what a stored ordinal means,
         * so new constants belong at the end.
         */
        LOGOUT, LOGIN, LOGOUT_FROMUSER, LOGOUT_LOGOUT
    }

    /**
     * A VIP record parcelled as twelve VipBase strings: code, msg, level, status, payType, name,
     * vType, type, deadline, channel, subtitle and autoRenew. remark, bizCode, extraInfo, surplus
     * and rights are not parcelled and come back null.
     */
    public static class Vip extends VipBase
            implements Parcelable, Cloneable {

        /**
         * VipCreator calls the protected parcel constructor below.
         */
        public static final Parcelable.Creator<Vip> CREATOR = new VipCreator();

        /**
         * Reads the twelve strings in the order writeToParcel writes them. Here channel comes
         * before subtitle, unlike TennisVip, FunVip and SportVip, which put channel last.
         */
        protected Vip(Parcel in) {
            super();
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            payType = in.readString();
            name = in.readString();
            vType = in.readString();
            type = in.readString();
            deadline = in.readString();
            channel = in.readString();
            subtitle = in.readString();
            autoRenew = in.readString();
        }

        public Vip() {
            super();
        }

        /**
         * A shallow copy is enough because every field is a String, which cannot be changed in
         * place. On failure the stack trace is printed and the same instance is returned.
         */
        @Override
        public Vip clone() {
            Vip vip = null;
            try {
                Object obj = super.clone();
                if (obj instanceof Vip) {
                    vip = ((Vip) obj);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return vip != null ? vip : this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * subtitle and the unparcelled fields are not included in the text.
         */
        @Override
        public String toString() {
            return "Vip [code=" + code + ", msg=" + msg + ", level=" + level + ", status=" + status
                    + ", pay_type=" + payType + ", name=" + name + ", v_type=" + vType + ", type="
                    + type + ", deadline=" + deadline + ", channel=" + channel + ", autoRenew"
                    + autoRenew + "]";
        }

        /**
         * Flags are ignored. writeString accepts null, so an unset field round-trips as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(channel);
            dest.writeString(subtitle);
            dest.writeString(autoRenew);
        }

    }

    /**
     * 网球VIP
     */
    public static class TennisVip extends VipBase implements Parcelable, Cloneable {

        public static final Parcelable.Creator<TennisVip> CREATOR = new TennisVipCreator();

        /**
         * Reads twelve strings with subtitle, autoRenew and then channel last. This layout differs
         * from Vip's, so each reader must stay matched to its own writeToParcel.
         */
        protected TennisVip(Parcel in) {
            super();
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            payType = in.readString();
            name = in.readString();
            vType = in.readString();
            type = in.readString();
            deadline = in.readString();
            subtitle = in.readString();
            autoRenew = in.readString();
            channel = in.readString();
        }

        public TennisVip() {
            super();
        }

        /**
         * A shallow copy suffices because all fields are Strings; on failure the original instance
         * is returned.
         */
        @Override
        public TennisVip clone() {
            TennisVip tennisVip = null;
            try {
                Object obj = super.clone();
                if (obj instanceof TennisVip) {
                    tennisVip = ((TennisVip) obj);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return tennisVip != null ? tennisVip : this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "TennisVip [code=" + code + ", msg=" + msg + ", level=" + level + ", status="
                    + status + ", pay_type=" + payType + ", name=" + name + ", v_type=" + vType
                    + ", type=" + type + ", deadline=" + deadline + ", channel=" + channel
                    + ", autoRenew" + autoRenew + "]";
        }

        /**
         * Order must match TennisVip(Parcel), ending with deadline, subtitle, autoRenew and
         * channel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(subtitle);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
    }

    /**
     * Same twelve-string parcel layout as TennisVip with channel written last; in LoginResponse's
     * parcel, only the class name that writeParcelable records tells the two apart.
     */
    public static class FunVip extends VipBase implements Parcelable, Cloneable {

        public static final Parcelable.Creator<FunVip> CREATOR = new FunVipCreator();

        /**
         * Mirrors FunVip.writeToParcel position for position.
         */
        protected FunVip(Parcel in) {
            super();
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            payType = in.readString();
            name = in.readString();
            vType = in.readString();
            type = in.readString();
            deadline = in.readString();
            subtitle = in.readString();
            autoRenew = in.readString();
            channel = in.readString();
        }

        public FunVip() {
            super();
        }

        /**
         * A shallow copy of String fields; if the copy fails, the same instance is returned.
         */
        @Override
        public FunVip clone() {
            FunVip funVip = null;
            try {
                Object obj = super.clone();
                if (obj instanceof FunVip) {
                    funVip = ((FunVip) obj);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return funVip != null ? funVip : this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "FunVip [code=" + code + ", msg=" + msg + ", level=" + level + ", status="
                    + status + ", pay_type=" + payType + ", name=" + name + ", v_type=" + vType
                    + ", type=" + type + ", deadline=" + deadline + ", channel=" + channel
                    + ", autoRenew" + autoRenew + "]";
        }

        /**
         * Order must match FunVip(Parcel), ending with subtitle, autoRenew and channel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(subtitle);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
    }

    /**
     * Same layout as TennisVip and FunVip.
     */
    public static class SportVip extends VipBase implements Parcelable, Cloneable {

        public static final Parcelable.Creator<SportVip> CREATOR = new SportVipCreator();

        /**
         * Mirrors SportVip.writeToParcel position for position.
         */
        protected SportVip(Parcel in) {
            super();
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            payType = in.readString();
            name = in.readString();
            vType = in.readString();
            type = in.readString();
            deadline = in.readString();
            subtitle = in.readString();
            autoRenew = in.readString();
            channel = in.readString();
        }

        public SportVip() {
            super();
        }

        /**
         * Protected, yet LoginResponse can still call it because both classes sit in the same
         * package. On failure it returns the same instance.
         */
        @Override
        protected SportVip clone() {
            SportVip sportVip = null;
            try {
                Object obj = super.clone();
                if (obj instanceof SportVip) {
                    sportVip = ((SportVip) obj);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return sportVip != null ? sportVip : this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "SportVip [code=" + code + ", msg=" + msg + ", level=" + level + ", status="
                    + status + ", pay_type=" + payType + ", name=" + name + ", v_type=" + vType
                    + ", type=" + type + ", deadline=" + deadline + ", channel=" + channel
                    + ", autoRenew" + autoRenew + "]";
        }

        /**
         * Order must match SportVip(Parcel), ending with subtitle, autoRenew and channel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(subtitle);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
    }

    /**
     * Entry of LoginResponse.vipList, parcelled as thirteen strings that include remark, bizCode
     * and extraInfo but not name or channel. The bean fields and surplus and rights are left out
     * and read back null.
     */
    public static class VipListBean extends VipBase implements Parcelable, Cloneable {

        public static final Parcelable.Creator<VipListBean> CREATOR = new VipListBeanCreator();

        /** Read from the login reply's vip list only; not parcelled. */
        public String email;
        /**
         * Like email, paidSign, yearExpire and superscript are not parcelled and take no part in
         * equals.
         */
        public String paidSign;
        public String yearExpire;
        public String superscript;

        /**
         * Reads in the same order writeToParcel writes. name and channel are never read, so they
         * are null after unparcelling.
         */
        protected VipListBean(Parcel in) {
            super();
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            payType = in.readString();
            vType = in.readString();
            type = in.readString();
            deadline = in.readString();
            subtitle = in.readString();
            autoRenew = in.readString();
            remark = in.readString();
            bizCode = in.readString();
            extraInfo = in.readString();
        }

        public VipListBean() {
            super();
        }

        /**
         * A shallow copy. On failure the exception is logged and reported and the same instance is
         * returned. LoginResponse.clone calls this once for each list entry.
         */
        @Override
        protected VipListBean clone() {
            VipListBean vipListBean = null;
            try {
                Object obj = super.clone();
                if (obj instanceof VipListBean) {
                    vipListBean = ((VipListBean) obj);
                }
            } catch (CloneNotSupportedException e) {
                ExceptionUtils.logAndReport(e);
            }
            return vipListBean != null ? vipListBean : this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two beans are equal when eleven fields match under null-safe comparison: autoRenew,
         * level, remark, status, payType, vType, type, deadline, subtitle, bizCode and extraInfo.
         * code, msg, name, channel and the unparcelled fields are ignored, so beans that differ
         * only in msg compare equal. Any object that is not a VipListBean, including null, is
         * unequal.
         */
        @Override
        public boolean equals(Object that) {
            if (this == that) {
                return true;
            }
            if (that instanceof VipListBean) {
                VipListBean thatRep = (VipListBean) that;
                // Each term is true on a mismatch: a non-null field must equal the other's, and a
                // null field requires the other's to be null too, so null and "" differ.
                if ((autoRenew != null ? !autoRenew.equals(thatRep.autoRenew) : thatRep.autoRenew != null) ||
                        (level != null ? !level.equals(thatRep.level)
                        : thatRep.level != null) || (remark != null ? !remark.equals(thatRep.remark)
                        : thatRep.remark != null)) {
                    return false;
                } else if ((status != null ? !status.equals(thatRep.status)
                        : thatRep.status != null) || (payType != null ? !payType.equals(thatRep.payType)
                        : thatRep.payType != null) || (vType != null ? !vType.equals(thatRep.vType)
                        : thatRep.vType != null) || (type != null ? !type.equals(thatRep.type)
                        : thatRep.type != null) || (deadline != null ? !deadline.equals(thatRep.deadline)
                        : thatRep.deadline != null) || (subtitle != null ? !subtitle.equals(thatRep.subtitle)
                        : thatRep.subtitle != null)) {
                    return false;
                } else if ((bizCode != null ? !bizCode.equals(thatRep.bizCode)
                        : thatRep.bizCode != null) || (extraInfo != null ? !extraInfo.equals(thatRep.extraInfo)
                        : thatRep.extraInfo != null)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Prints name and channel although this class never parcels them, so after unparcelling
         * they show as null.
         */
        @Override
        public String toString() {
            return "VipListBean [code=" + code + ", msg=" + msg + ", level=" + level + ", status="
                    + status + ", pay_type=" + payType + ", name=" + name + ", v_type=" + vType
                    + ", type=" + type + ", deadline=" + deadline + ", channel=" + channel
                    + ", autoRenew" + autoRenew + "]";
        }

        /**
         * Must stay in step with VipListBean(Parcel). LoginResponse writes whole lists with
         * writeTypedList, which calls this method for each entry.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(subtitle);
            dest.writeString(autoRenew);
            dest.writeString(remark);
            dest.writeString(bizCode);
            dest.writeString(extraInfo);
        }
    }

    /**
     * Private base that only supplies the shared public string fields. It is not Cloneable itself,
     * but Object.clone works on the subclasses because they implement Cloneable. Each subclass
     * chooses which of these fields to parcel.
     */
    private static class VipBase {
        /**
         * code : code
         * msg : 信息
         * level : 等级
         * status : 状态
         * pay_type : 支付类型
         * name : 会员名
         * v_type : v_类型
         * type : 会员类型
         * deadline : 到期时间
         * channel : 渠道
         * autoRenew : 是否自动续费
         * subtitle : 副标题描述
         */

        public String code;
        public String msg;
        public String level;
        public String status;
        public String payType;
        public String name;
        public String vType;
        public String type;
        public String deadline;
        public String subtitle;
        public String autoRenew;
        public String channel;
        /**
         * remark, bizCode and extraInfo are parcelled only by VipListBean.
         */
        public String remark;
        public String bizCode;
        public String extraInfo;
        /** Days left and the rights text, as the vip list of a login reply carries them. */
        public String surplus;
        public String rights;
    }

    /**
     * Plain holder with no parcel or clone support, so a cloned LoginResponse shares the same
     * VipInfo object with the original.
     */
    public static class VipInfo {
        public String type;
        public String length;
        public String status;
        public String userType;
        public String vipLevel;
    }

    /**
     * The phone and e-mail verification state of the account: "1" in status and verifyStatus means
     * verified; level is empty or a positive number.
     */
    public static class Verification {
        /**
         * Verification is neither Parcelable nor Cloneable, so LoginResponse.clone leaves the copy
         * pointing at the same instance.
         */
        public String phone;
        public String status;
        public String verifyStatus;
        public String level;
    }

    /**
     * The parsed login reply: account, profile and VIP data as public fields, plus a private uid.
     * It parcels a fixed field order, deep-clones its VIP records and leaves some fields out of
     * the parcel.
     */
    public static class LoginResponse
            implements Parcelable, Cloneable {
        public static final Parcelable.Creator<LoginResponse> CREATOR = new LoginResponseCreator();
        /**
         * These defaults apply to objects built by the no-argument constructor. The parcel
         * constructor runs them first and then overwrites each parcelled field, so a parcelled
         * null replaces an empty-string default.
         */
        public String code = "A00000";
        public String msg = "";
        public String ptid = "";
        public String authCookie = "";
        public boolean isRegistered = false;
        public boolean isBound = false;
        public boolean isVerified = false;
        public String phoneNumber = "";
        public String email = "";
        /**
         * 当前业务场景码
         */
        public int bizCode;
        /**
         * 验证码发送场景码
         */
        public int loginMode;
        /**
         * Kept private behind getUid and setUid, but parcelled like the public fields, right after
         * loginMode.
         */
        private String uid;
        public String uname;
        public String cookieQencry = "";
        public Vip vip;
        /**
         * Codes of the VIP membership read by pingbacks; not parcelled.
         */
        public VipInfo vipInfo;
        /**
         * Not parcelled, so it is null on a LoginResponse rebuilt from a parcel.
         */
        public Verification verification;
        public TennisVip tennisVip;
        public FunVip funVip;
        public SportVip sportVip;
        /**
         * Created with room for four entries. The parcel constructor fills this same list in place
         * with readTypedList, which needs an existing list, so this initializer is required for
         * unparcelling.
         */
        public List<VipListBean> vipList = new ArrayList(4);
        public String nickname;
        public String avatar;
        public String birthday;
        public String gender;
        public String region;
        /**
         * Not parcelled: a LoginResponse rebuilt from a parcel always has 0 here.
         */
        public int vipLevel = 0;
        /**
         * 账号类型
         */
        public String accountType = "0";
        public String icon;
        public String phone;
        public String areaCode;
        public String activated;
        public String bindType;
        public String city;
        public String province;
        public String selfIntro;
        public String agentType;
        public String height;
        public String lastLoginIp;
        public String education;
        public String profession;
        public String marriage;
        public String company;
        public String weight;
        public String loginName;
        public String verifyType;
        public String cookieInfo;
        public String mailActivated;
        public String privilegeContent;
        public int registerTime;
        public String chooseContent;
        public String acceptNotice;
        /**
         * "1" or "2" while the user has still to agree to the protocol after a login; not parcelled.
         */
        public String agreeType;
        /**
         * The device id written back after the icon reset; not parcelled.
         */
        public String deviceId;

        public String getUid() {
            return uid;
        }

        /**
         * Starts from Object.clone, so every string, vipInfo and verification is shared with the
         * original. It then replaces vip, tennisVip, funVip and sportVip with their own clones and
         * copies vipList entry by entry. A list of two beans becomes a new list of two cloned
         * beans. A null or empty list keeps the same reference, so adding to the copy's empty list
         * also changes the original's. A failed clone is swallowed and returns this.
         */
        @Override
        public LoginResponse clone() {
            LoginResponse loginResponse = null;
            try {
                Object obj = super.clone();
                if ((obj instanceof LoginResponse) && obj != null) {
                    loginResponse = ((LoginResponse) obj);
                    loginResponse.vip = (vip != null ? vip.clone() : vip);
                    loginResponse.tennisVip =
                            tennisVip != null ? tennisVip.clone() : tennisVip;
                    loginResponse.funVip =
                            funVip != null ? funVip.clone() : funVip;
                    loginResponse.sportVip = (sportVip != null ? sportVip.clone()
                            : sportVip);
                    List<VipListBean> vipListBean;
                    if (vipList == null || vipList.size() == 0) {
                        vipListBean = vipList;
                    } else {
                        vipListBean = new ArrayList<>();
                        for (VipListBean vipBean : vipList) {
                            vipListBean.add(vipBean.clone());
                        }
                    }
                    loginResponse.vipList = vipListBean;
                }
            } catch (CloneNotSupportedException ignored) {
            }
            return loginResponse != null ? loginResponse : this;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public LoginResponse() {
        }

        @Override
        public String toString() {
            return "LoginResponse [uid=" + uid + ", uname=" + uname + ", cookie_qencry="
                    + cookieQencry + ", vip=" + vip + ", accountType=" + accountType
                    + ", tennisVip=" + tennisVip + ", funVip=" + funVip + ", sportVip= "
                    + sportVip + "]";
        }

        /**
         * Parcel layout for LoginResponse(Parcel). Every write has a matching read in the same
         * position, and registerTime sits between privilegeContent and chooseContent.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(ptid);
            dest.writeString(authCookie);
            // Booleans go out as one byte each, 1 for true and 0 for false, and are read back as
            // true for any non-zero byte.
            dest.writeByte(isRegistered ? (byte) 1 : 0);
            dest.writeByte(isBound ? (byte) 1 : 0);
            dest.writeByte(isVerified ? (byte) 1 : 0);
            dest.writeString(phoneNumber);
            dest.writeString(email);
            dest.writeInt(bizCode);
            dest.writeInt(loginMode);
            dest.writeString(uid);
            dest.writeString(uname);
            dest.writeString(cookieQencry);
            // Each VIP record goes through writeParcelable, which accepts null and records the
            // concrete class. The passed flags are not forwarded; 0 is used.
            dest.writeParcelable(vip, 0);
            dest.writeParcelable(tennisVip, 0);
            dest.writeParcelable(funVip, 0);
            dest.writeParcelable(sportVip, 0);
            // writeTypedList writes the element count and then each bean through its own
            // writeToParcel; the reader uses VipListBean.CREATOR to match.
            dest.writeTypedList(vipList);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(birthday);
            dest.writeString(gender);
            dest.writeString(region);
            dest.writeString(accountType);
            dest.writeString(icon);
            dest.writeString(phone);
            dest.writeString(areaCode);
            dest.writeString(activated);
            dest.writeString(bindType);
            dest.writeString(city);
            dest.writeString(province);
            dest.writeString(selfIntro);
            dest.writeString(agentType);
            dest.writeString(height);
            dest.writeString(lastLoginIp);
            dest.writeString(education);
            dest.writeString(profession);
            dest.writeString(marriage);
            dest.writeString(company);
            dest.writeString(weight);
            dest.writeString(loginName);
            dest.writeString(verifyType);
            dest.writeString(cookieInfo);
            dest.writeString(mailActivated);
            dest.writeString(privilegeContent);
            dest.writeInt(registerTime);
            dest.writeString(chooseContent);
            dest.writeString(acceptNotice);
        }

        /**
         * Mirrors writeToParcel field for field. Fields it never reads keep their initial values:
         * vipLevel is 0, and verification, vipInfo, agreeType and deviceId are null.
         */
        protected LoginResponse(Parcel in) {
            code = in.readString();
            msg = in.readString();
            ptid = in.readString();
            authCookie = in.readString();
            isRegistered = in.readByte() != 0;
            isBound = in.readByte() != 0;
            isVerified = in.readByte() != 0;
            phoneNumber = in.readString();
            email = in.readString();
            bizCode = in.readInt();
            loginMode = in.readInt();
            uid = in.readString();
            uname = in.readString();
            cookieQencry = in.readString();
            // Each read gets its class's loader so readParcelable can resolve the class name
            // recorded by writeParcelable.
            vip = in.readParcelable(Vip.class.getClassLoader());
            tennisVip = in.readParcelable(TennisVip.class.getClassLoader());
            funVip = in.readParcelable(FunVip.class.getClassLoader());
            sportVip = in.readParcelable(SportVip.class.getClassLoader());
            // Fills the list already created by the field initializer instead of assigning a new
            // one.
            in.readTypedList(vipList, VipListBean.CREATOR);
            nickname = in.readString();
            avatar = in.readString();
            birthday = in.readString();
            gender = in.readString();
            region = in.readString();
            accountType = in.readString();
            icon = in.readString();
            phone = in.readString();
            areaCode = in.readString();
            activated = in.readString();
            bindType = in.readString();
            city = in.readString();
            province = in.readString();
            selfIntro = in.readString();
            agentType = in.readString();
            height = in.readString();
            lastLoginIp = in.readString();
            education = in.readString();
            profession = in.readString();
            marriage = in.readString();
            company = in.readString();
            weight = in.readString();
            loginName = in.readString();
            verifyType = in.readString();
            cookieInfo = in.readString();
            mailActivated = in.readString();
            privilegeContent = in.readString();
            registerTime = in.readInt();
            chooseContent = in.readString();
            acceptNotice = in.readString();
        }
    }
}
