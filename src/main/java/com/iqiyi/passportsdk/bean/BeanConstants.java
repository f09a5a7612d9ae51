package com.iqiyi.passportsdk.bean;

/**
 * Scene names that a phone verify-and-bind request carries, one for each thing that the code binds.
 */
public final class BeanConstants {

    /** The code binds the phone to the account. */
    public static final String BIND_PHONE = "bind_phone";

    /** The code makes this device the account's primary device. */
    public static final String PRIMARY_DEVICE = "primary_device";

    private BeanConstants() {
    }
}
