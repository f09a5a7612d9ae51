/*
 * Keeps one text log file per app key in the mix folder under EnvironmentInfo.logDir and uploads
 * the files that are no longer being written. createLogFile creates a timestamped file, stores its
 * absolute path in activeFiles under the app key, and starts an UploadTask thread over the folder.
 * logInfo, logError and logRequest append formatted lines to that stored path through LogWriter.
 * The upload pass lists every file except the active ones and deletes empty, .gz and old files.
 * Each remaining file is gzipped to a sibling .gz and POSTed, and activeFiles is shared between
 * the logging calls and that pass.
 */
package com.velreren.logging

import android.util.Log
import com.velreren.upload.base.EnvironmentInfo
import com.velreren.d.bos.UrlConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object LogUploader {
    // The name the Java and Kotlin callers reach this object by.
    @JvmField
    val instance: LogUploader = this
    /**
     * Maps each app key to the absolute path of the file now being appended. Its values are left
     * out of every upload listing, so a file still being written is never compressed or deleted.
     * An empty map makes listLogFiles return null, so no upload happens before the first
     * createLogFile.
     */
    private var activeFiles: MutableMap<String, String> = ConcurrentHashMap()

    // Bridges for UploadTask and the log filters of this package.
    @JvmStatic
    fun activeFiles(uploader: LogUploader): Map<String, String> = uploader.activeFiles

    /**
     * Runs the whole upload pass on the calling thread and returns only when every listed file has
     * been handled.
     */
    @JvmStatic
    fun startUploadThread(uploader: LogUploader, logFilesPath: String, deleteExpiredLog: Boolean) {
        uploader.uploadMixLogs(logFilesPath, deleteExpiredLog)
    }
    /**
     * Compares calendar dates rather than elapsed hours and counts each year as 365 days. For
     * example, old day-of-year 364 and new day 2 of the next year give 365 + (2 − 364) = 3. Two
     * times on the same date give 0 however many hours apart they are.
     */
    private fun daysBetween(oldTime: Long, newTime: Long): Int {
        val cd = Calendar.getInstance()
        cd.timeInMillis = oldTime
        val oldYear = cd.get(Calendar.YEAR)
        val oldDay = cd.get(Calendar.DAY_OF_YEAR)

        cd.timeInMillis = newTime
        val newYear = cd.get(Calendar.YEAR)
        val newDay = cd.get(Calendar.DAY_OF_YEAR)

        Log.d("PublishLog", " oldYear = $oldYear  oldDay = $oldDay")
        Log.d("PublishLog", " newYear = $newYear  newDay = $newDay")

        return (365 * (newYear - oldYear)) + (newDay - oldDay)
    }

    /**
     * Gives 14 digits down to the second. Two createLogFile calls for one key in the same second
     * therefore build the same name, and createNewFile keeps the existing file.
     */
    private fun fileTimestamp(): String {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        return sdf.format(Date())
    }

    /**
     * Sends the file's raw bytes with a fresh OkHttpClient. It returns the response for any status
     * code and null only when the call throws IOException. The caller must close a non-null
     * response.
     */
    private fun postFile(url: String, file: File, headers: Map<String, String>): Response? {
        val fileBody = RequestBody.create(MediaType.parse("application/zip"), file)
        val builder = Request.Builder()

        for (kv in headers) {
            builder.addHeader(kv.key, kv.value)
        }

        val request = builder
                .url(url)
                .post(fileBody)
                .build()

        val okHttpClient = OkHttpClient()
                .newBuilder()
                .build()

        try {
            val e = okHttpClient.newCall(request).execute()
            Log.d("PublishLog", "e = ${e.code()}")
            return e
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

    }

    /**
     * Keeps the source file and swallows errors, so the caller learns of success only by checking
     * whether the .gz exists afterwards.
     */
    private fun gzipQuietly(file: File) {
        if (file.exists() && file.isFile) {
            try {
                gzipFile(file, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * 上传整个mix文件夹
     *
     * @param logFilesPath     日志路径
     * @param deleteExpiredLog 是否删除过期日志
     */
    private fun startUploadThread(logFilesPath: String, deleteExpiredLog: Boolean) {
        // Returns at once, and the new thread does the upload work.
        val uploadTask = UploadTask(logFilesPath, deleteExpiredLog)
        val uploadThread = Thread(uploadTask)
        uploadThread.start()
    }

    private fun deleteEmptyFiles(files: Array<File>) {
        if (!files.isEmpty()) {
            for (logFile in files) {
                if (logFile.exists() && logFile.isFile) {
                    if (logFile.length() == 0L) {
                        Log.d("PublishLog", "delete empty file = ${logFile.name}")
                        logFile.delete()
                    }

                }
            }

        }
    }

    private fun currentDateTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        return sdf.format(Date())
    }

    /**
     * The .gz is deleted whether or not the POST succeeded. The source is deleted only on a 200
     * response with deleteExpiredLog set, otherwise it stays and is compressed again on a later
     * pass.
     */
    private fun uploadLogFile(logFIle: File, deleteExpiredLog: Boolean) {
        if (logFIle.isFile && logFIle.exists()) {
            Log.d("PublishLog", "add zip file = ${logFIle.name}")
            gzipQuietly(logFIle)
            val logGzFile = File("${logFIle.path}.gz")
            if (logGzFile.exists() && logGzFile.isFile) {
                val result = postLogFile(logGzFile)
                logGzFile.delete()
                if (result && deleteExpiredLog) {
                    Log.d("PublishLog", "delete log file = ${logFIle.name}")
                    logFIle.delete()
                }
            }
        }
    }

    private fun uploadMixLogs(filePath: String, deleteExpiredLog: Boolean) {
        Log.d("PublishLog", "Start to upload mix upload log files")
        val logFiles = listLogFiles(filePath) ?: return

        for (logFile in logFiles) {
            uploadLogFile(logFile, deleteExpiredLog)
        }
    }

    /**
     * Checks only the folder's top level, because listFiles is not recursive, whereas walk also
     * enters subfolders.
     */
    private fun deleteGzFiles(files: Array<File>) {
        if (!files.isEmpty()) {
            for (logFile in files) {
                if (logFile.exists() && logFile.isFile) {
                    val fileName = logFile.name
                    if (fileName.endsWith(".gz")) {
                        Log.d("PublishLog", "delete zip file = ${logFile.name}")
                        logFile.delete()
                    }

                }
            }

        }
    }

    /**
     * File-Name carries the original .gz name and Content-Encoding marks the body as gzip. Only
     * status 200 counts as success, so any other 2xx returns false. use closes the response after
     * the code is read.
     */
    private fun postLogFile(logFIle: File): Boolean {
        val headers = HashMap<String, String>()
        headers["File-Name"] = logFIle.name
        headers["Content-Encoding"] = "gzip"
        val response = postFile(UrlConfig.INSTANCE.crashlogUrl, logFIle, headers)
        if (response != null) {
            Log.d("PublishLog", "result = ${response.toString()} logFIle = ${logFIle.name}")
            return response.use { it.code() == 200 }
        } else {
            Log.e("PublishLog", "result = null logFIle = ${logFIle.name}")
            return false
        }
    }

    private fun listLogFiles(filePath: String): Array<File>? {
        val file = File(filePath)

        // A missing folder or no registered active file gives null, and the caller then uploads
        // nothing.
        if (!file.exists() || activeFiles.isEmpty()) {
            return null
        }
        // walk is recursive, so files in subfolders are listed as well.
        val logFiles = file.walk().filter {
            it.isFile && !(it.path in activeFiles.values)
        }.toCollection(ArrayList()).toTypedArray()

        // 删除空文件
        deleteEmptyFiles(logFiles)
        // 删除后缀为gz的压缩文件
        deleteGzFiles(file.listFiles() ?: arrayOf())
        // 删除一周之前的文件
        deleteOldFiles(file.listFiles() ?: arrayOf())

        // The directory is walked again so the result holds only files that survived the
        // deletions. Like the first walk, this one leaves out active files.
        return file.walk().filter {
            it.isFile && !(it.path in activeFiles.values)
        }.toCollection(ArrayList()).toTypedArray()
    }

    /**
     * Each file is judged on its own, so the sort changes only the order of deletion. An offset
     * above 7 deletes the file (for example, 8 days). A negative offset, meaning a modification
     * time after the current date, also deletes it, while 0 to 7 keep it.
     */
    private fun deleteOldFiles(files: Array<File>) {
        if (!files.isEmpty()) {
            if (files.size > 1) {
                files.sortWith(FileAgeComparator())
            }
            val currentTime = System.currentTimeMillis()

            for (f in files) {
                if (f.exists() && f.isFile) {
                    val offSet = daysBetween(f.lastModified(), currentTime)
                    if (offSet > 7 || offSet < 0) {
                        Log.d("PublishLog", "delete old file = ${f.name}")
                        f.delete()
                    }

                }
            }

        }
    }

    /**
     * Writes to the source path plus .gz and overwrites any file already there. The source is
     * deleted only after both streams are closed and no IOException was thrown.
     */
    @Throws(IOException::class)
    fun gzipFile(file: File, deleteSource: Boolean) {
        FileInputStream(file).use { inputStream ->
            FileOutputStream("${file.path}.gz").use { outputStream ->
                compressStream(inputStream, outputStream)
                outputStream.flush()
            }
        }

        if (deleteSource) {
            file.delete()
        }

    }

    /**
     * Closing the GZIPOutputStream also closes os, so nothing may be written to os after this
     * returns. An empty input still yields a valid gzip file with only a header and trailer.
     */
    @Throws(IOException::class)
    fun compressStream(`is`: InputStream, os: OutputStream) {
        val gzipOutput = GZIPOutputStream(os)

        val buffer = ByteArray(1024)
        var readed = `is`.read(buffer, 0, buffer.size)
        while (readed != -1) {
            gzipOutput.write(buffer, 0, readed)
            readed = `is`.read(buffer, 0, buffer.size)
        }
        gzipOutput.finish()
        gzipOutput.flush()
        gzipOutput.close()
    }

    /**
     * A new call for a key that is already registered replaces its path in activeFiles. The
     * previous file then stops being excluded, so the upload pass started here can compress, post
     * and delete it.
     */
    @Throws(IOException::class)
    fun createLogFile(appKey: String) {
        val logDir = File(EnvironmentInfo.logDir, "mix")

        if (!logDir.exists()) {
            logDir.mkdirs()
        }

        val fileName = "mix_${EnvironmentInfo.platformCode(appKey)}_${appKey}_${EnvironmentInfo.deviceId()}_" +
                "${EnvironmentInfo.sdkVersion()}_${LogUploader.fileTimestamp()}.txt"

        val activeFile = File(logDir, fileName)
        activeFile.createNewFile()
        activeFiles[appKey] = activeFile.absolutePath
        startUploadThread(File(EnvironmentInfo.logDir, "mix").absolutePath, true)
    }

    /**
     * Throws a plain Exception until createLogFile has registered this key. A line holds the time,
     * thread id, level, tag and message, and a null msg is written as "null".
     */
    fun logError(appKey: String, tag: String, msg: String?) {
        if (activeFiles.isEmpty() || activeFiles[appKey].isNullOrEmpty()) {
            throw Exception("Logger not initialized")
        }

        val log = "${currentDateTime()} ${android.os.Process.myTid()} Publish  ERROR - [$tag] $msg\n"
        LogWriter.INSTANCE.writeFile(log, activeFiles[appKey]!!, true)
    }

    /**
     * Writes three INFO lines. The headers text from OkHttp puts each header on its own line, so
     * it spreads over several lines in the file.
     */
    fun logRequest(appKey: String, tag: String, request: Request) {
        logInfo(appKey, tag, "[OkHttp] ---> Start:")
        logInfo(appKey, tag, "[OkHttp] url: ${request.url()}")
        logInfo(appKey, tag, "[OkHttp] headers: ${request.headers()}")
    }

    fun logInfo(appKey: String, tag: String, msg: String?) {
        if (activeFiles.isEmpty() || activeFiles[appKey].isNullOrEmpty()) {
            throw Exception("Logger not initialized")
        }
        val log = "${currentDateTime()} ${android.os.Process.myTid()} Publish  INFO - [$tag] $msg\n"
        LogWriter.INSTANCE.writeFile(log, activeFiles[appKey]!!, true)
    }
}
