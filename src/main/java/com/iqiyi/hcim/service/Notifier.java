/*
 * One event bound to its arguments, applied to each callback a binder dispatches to.
 */
package com.iqiyi.hcim.service;

interface Notifier<T> {
    void onResult(T callback);
}
