/*
 * Calls onFinish on the callback; a null callback is ignored.
 */
package com.iqiyi.snap.utils

internal fun notifyDownloadComplete(callback: ResultCallback?) {
    callback?.onFinish()
}
