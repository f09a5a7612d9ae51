package com.iqiyi.pushservice;

import java.util.HashMap;
import java.util.Map;

public class PushChannelHolder {

    /** Parameters of the push vendors (app ids and keys), by name. */
    private final Map<String, String> params = new HashMap<>();

    public int getBitIndex() {
        throw null;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
