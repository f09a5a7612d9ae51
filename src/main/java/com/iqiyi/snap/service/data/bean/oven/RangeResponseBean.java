/*
 * Plain holder of an error text, an int status and an int data value.
 */
package com.iqiyi.snap.service.data.bean.oven;

public class RangeResponseBean {

    public String error;
    public int status;
    public int data;
}
