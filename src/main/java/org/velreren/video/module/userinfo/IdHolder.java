/*
 * Holds one private int code, given at construction.
 */
package org.velreren.video.module.userinfo;

public class IdHolder {

    private int code;

    public IdHolder(int code) {
        this.code = code;
    }
}
