package com.iqiyi.passportsdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One third-party account type and whether the current user has bound it. The tokens of the last
 * P00703/P00704 replies and the bind state last stored per type are kept for the whole process.
 */
public class SnsBindInfo {

    public static String token703;
    public static String token704;
    private static final Map<Integer, Boolean> bindStates = new HashMap<>();

    public int type;
    public boolean isBind;
    public String nickname;

    public static void setBindState(int type, boolean isBind) {
        bindStates.put(type, isBind);
    }
}
