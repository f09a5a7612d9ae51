/*
 * Activity that adds nothing and takes all its behavior from WxLoginActivity.
 */
package com.iqiyi.snap.wxapi;

import com.velreren.login.wx.WxLoginActivity;

public class WXEntryActivity extends WxLoginActivity {
}
