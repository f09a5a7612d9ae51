/*
 * Calls onError on the callback; a null callback is ignored.
 */
package com.iqiyi.snap.utils

internal fun notifyDownloadError(callback: ResultCallback?) {
    callback?.onError()
}
