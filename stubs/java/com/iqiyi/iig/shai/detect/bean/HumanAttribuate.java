// Stand-in for the face attributes of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.detect.bean;

public class HumanAttribuate {
    public int age;
    public int gender;
}
