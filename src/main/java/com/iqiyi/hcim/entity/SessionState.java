/*
 * Static fields hold a session key and timestamp shared across the whole process.
 */
package com.iqiyi.hcim.entity;

public class SessionState {
    public static long sessionTimestamp;
    public static String sessionKey = "";
}
