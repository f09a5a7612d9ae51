/*
 * Generic response envelope with a code, a message and a payload of type T.
 */
package com.iqiyi.snap.service.data.bean;

public class ResponseBean <T> extends BaseBean {
    public String code;
    public String message;
    public T data;
}
