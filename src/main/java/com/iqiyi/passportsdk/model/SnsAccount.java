/*
 * Serializable record of one social-platform account. Its platform type, user name, token and user
 * id are written through setters. The object travels inside UserInfo's snsSessions map, which
 * UserInfo parcels by Java serialization.
 */
package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * 社交平台账号信息，存放在 {@link UserInfo#snsSessions} 中
 */
public class SnsAccount implements Serializable {
    //私有化处理，使用setter方法修改
    private static final long serialVersionUID = -6632686273932716798L;
    //第三方平台类型
    private int mSnstype;
    //用户名
    private String oUname;
    //第三方平台生成的token
    private String mAtoken;
    //第三方平台生成的用户id
    private String mOuid;
	private String mExpire;

    public void setSnsType(int snsType) {
        mSnstype = snsType;
    }

    public void setAtoken(String atoken) {
        mAtoken = atoken;
    }

    public void setOuid(String ouid) {
        mOuid = ouid;
    }

    public void setUname(String uname) {
        oUname = uname;
    }
}
