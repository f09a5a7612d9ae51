// Stand-in for the version constants of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.util;

public class Config {
    public static final String HUMAN_VERSION = "stand-in";
}
