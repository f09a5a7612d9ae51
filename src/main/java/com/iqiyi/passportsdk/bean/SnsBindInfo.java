package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One third-party account (type 29 WeChat, 4 QQ) and whether the signed-in account is bound to
 * it, with its nickname there. The list last loaded is kept in bindItems; token703 and token704
 * keep the tokens of the server's 703 and 704 answers to a bind request.
 */
public class SnsBindInfo {
    public static List<SnsBindInfo> bindItems = new ArrayList<>();
    public static String token703;
    public static String token704;

    public int type;
    public boolean isBind;
    public String nickname;

    /** Marks the kept items of that type bound or not. */
    public static void setBindState(int type, boolean bound) {
        for (SnsBindInfo item : bindItems) {
            if (item.type == type) {
                item.isBind = bound;
            }
        }
    }
}
