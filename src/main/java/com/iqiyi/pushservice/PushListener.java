/*
 * Empty interface for push listeners; it declares no methods.
 */
package com.iqiyi.pushservice;

public interface PushListener {
}
