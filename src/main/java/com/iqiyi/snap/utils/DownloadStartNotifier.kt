/*
 * Calls onStart on the callback; a null callback is ignored.
 */
package com.iqiyi.snap.utils

internal fun notifyDownloadStart(callback: ResultCallback?) {
    callback?.onStart()
}
