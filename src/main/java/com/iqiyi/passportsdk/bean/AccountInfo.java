package com.iqiyi.passportsdk.bean;

/**
 * The account that the sign-in flow in progress works on.
 */
public class AccountInfo {
}
