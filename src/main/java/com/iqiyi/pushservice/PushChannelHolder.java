package com.iqiyi.pushservice;

public class PushChannelHolder {

    public int getBitIndex() {
        throw null;
    }
}
