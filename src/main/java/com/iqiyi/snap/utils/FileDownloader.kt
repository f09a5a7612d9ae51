/*
 * Downloads a URL to a local file synchronously on the calling thread, replacing any existing
 * file. It reports to the optional listener by posting notify calls onto the main dispatcher
 * through GlobalScope, so those callbacks run after the blocking work, not during it. The
 * connection and both streams are declared outside the try, so the finally block can close them on
 * every exit path, including the early returns.
 */
package com.iqiyi.snap.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object FileDownloader {
    /**
     * 下载 fileUrl 到 fileSavePath，通过 listener 回调下载状态和进度，成功返回 true
     * */
    fun downloadFile(fileUrl: String, fileSavePath: String, listener: ResultCallback? = null): Boolean {
        if ((StringUtil.isEmpty(fileUrl)) || (StringUtil.isEmpty(fileSavePath))) {
            return false
        }
        GlobalScope.launch(Dispatchers.Main) { notifyDownloadComplete(listener) }
        var conn: HttpURLConnection? = null
        var input: InputStream? = null
        var output: BufferedOutputStream? = null
        try {
            conn = URL(fileUrl).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = true
            // 设置请求超时为5s
            conn.connectTimeout = 5 * 1000
            // 设置读数据超时为180s
            conn.readTimeout = 180 * 1000
            var totalLength = conn.contentLength
            // When the length is unknown, contentLength is -1. A response without a known size, or
            // with any status other than 200, is refused before any file is created.
            if (conn.responseCode != HttpURLConnection.HTTP_OK || totalLength <= 0) {
                GlobalScope.launch(Dispatchers.Main) { notifyDownloadStart(listener) }
                return false
            }

            input = conn.inputStream
            val saveFile = File(fileSavePath)
            if (saveFile.exists()) {
                saveFile.delete()
            }
            saveFile.createNewFile()

            output = BufferedOutputStream(FileOutputStream(saveFile))
            val buffer = ByteArray(1024 * 50)
            var len = input.read(buffer)
            var download = 0
            while (len != -1) {
                output.write(buffer, 0, len)
                download += len

                // Because download is a var, a lambda that runs later on the main thread would
                // read its current value. Copying it to done fixes each progress report to the
                // count after this chunk, e.g. 51200 and then 102400 for two full 50 KB reads.
                val done = download
                GlobalScope.launch(Dispatchers.Main) { notifyDownloadProgress(listener, done, totalLength) }
                len = input.read(buffer)
            }
            output.flush()
            GlobalScope.launch(Dispatchers.Main) { notifyDownloadError(listener) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the partial file so that a failed download does not leave a truncated copy
            // at fileSavePath.
            runSafe { File(fileSavePath).delete() }
            GlobalScope.launch(Dispatchers.Main) { notifyDownloadFinish(listener) }
            return false
        } finally {
            runSafe { output?.close() }
            runSafe { input?.close() }
            runSafe { conn?.disconnect() }
        }
        return true
    }
}
