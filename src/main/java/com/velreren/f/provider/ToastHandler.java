/*
 * Host hook for showing a short message string.
 */
package com.velreren.f.provider;

public interface ToastHandler {

    void defaultToast(String msg);
}
