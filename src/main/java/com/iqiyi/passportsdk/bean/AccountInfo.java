package com.iqiyi.passportsdk.bean;

/**
 * The account that the sign-in flow in progress works on: what the server said of the phone just
 * verified (a new user, whether it is to be bound and how, its name and account type) and, for a
 * phone that already has an account, its masked number, the number itself, the scene (0 sign-in,
 * 1 an account to choose) and whether the user may choose another (allowChoice 1).
 */
public class AccountInfo {
    public int newUser;
    public int toBind;
    public int bindType;
    public String name;
    public int notAllowBindOld;
    public String accountType;
    public String maskedPhone;
    public String phone;
    public int scene;
    public int allowChoice;
}
