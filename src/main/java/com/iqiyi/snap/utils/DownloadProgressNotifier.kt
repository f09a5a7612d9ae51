/*
 * Reports length as a whole percent of contentLength, e.g. 50 of 200 gives 25.
 */
package com.iqiyi.snap.utils

internal fun notifyDownloadProgress(callback: ResultCallback?, length: Int, contentLength: Int) {
    var progress = 1f * length * 100 / contentLength
    callback?.onStep(progress.toInt())
}
