/*
 * Calls the callback's onStart; a null callback does nothing.
 */
package com.iqiyi.snap.utils

internal fun notifyDownloadFinish(callback: ResultCallback?) {
    callback?.onStart()
}
