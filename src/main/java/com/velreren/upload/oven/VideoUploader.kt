/*
 * Sends a feed's video, then its cover, to an upload service through OvenUploader. Each
 * asynchronous service call becomes blocking by waiting on a CountDownLatch that this package's
 * callback classes release. The video goes either as one createVideo request, tried up to three
 * times, or as 512 KiB slices keyed by the file's MD5, which can resume through
 * PublishProgressStore and end with a finish request. Callbacks write byte counts, speed and error
 * text back into this object's fields through companion setters, and the code reads them after
 * each await. Results go out as ping-backs and through uploadCallback.
 */
package com.velreren.upload.oven

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.velreren.upload.R
import com.velreren.upload.base.EnvironmentInfo
import com.velreren.upload.base.QYBaseUploader
import com.velreren.upload.info.PendingFeed
import com.velreren.upload.publish.PublishProgressStore
import com.velreren.upload.publish.model.PublishProgress
import com.velreren.d.c.a.prefs.UploadTokenPrefs
import com.velreren.d.bos.OvenUploader
import com.velreren.net.oven.UploadResult
import com.velreren.logging.ApiUrlBuilder
import com.velreren.logging.FileUtils
import com.velreren.logging.FileUtils.FileSlice
import com.velreren.logging.FileUtils2
import com.velreren.logging.LogUploader
import com.velreren.logging.NetworkUtils
import java.io.File
import kotlin.jvm.internal.Ref
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil

/**
 * Uploads a pending feed's video, whole or in slices, and then its cover.
 */
class VideoUploader(ctx: Context) : QYBaseUploader(ctx) {

    /**
     * Start of the current startUploadVideo run. Cover ping-backs report the time elapsed since
     * this point.
     */
    private var startUploadTime = SystemClock.elapsedRealtime()
    /**
     * Bytes sent in the current attempt. It is reset before each attempt, raised by callbacks
     * through setUploadedSize, and used for the speed in failure ping-backs.
     */
    private var uploadedSize: Long = 0
    /**
     * Bytes per millisecond of the last successful upload. It is set here or by callbacks through
     * setUploadSpeed.
     */
    private var uploadSpeed = 0
    /**
     * Last error text of the video upload. It is written by the whole-file lambda or by callbacks
     * through setErrorMsg, and read by ping-backs and failure reports.
     */
    private var errorMsg: String? = null
    /**
     * Checked before each attempt, before each slice and before the finish request. Once it is
     * true, the loops stop and no later request in those paths starts.
     */
    private var aborted = false
    /**
     * Bytes that the range callback reported for the current slice attempt.
     */
    private var sliceUploadedSize: Long = 0
    /**
     * MD5 of the video file. uploadVideo sets it before any request, and it serves as the slice
     * file key and as a request parameter.
     */
    private var md5: String? = null

    /**
     * Throws if no feed is set. The upload runs only when the feed's videoPath is null or empty.
     * It sends the video from videoUrl, and on success uploads the cover (only if the coverUrl
     * file exists) and then calls uploadUserMetadata. A failure during an abort is reported here
     * as code 100.
     */
    override fun startUploadVideo() {
        if (feed == null) {
            throw IllegalArgumentException("Pending upload feed not set")
        }
        startUploadTime = SystemClock.elapsedRealtime()
        if (feed!!.videoPath.isNullOrEmpty()) {
            val uploadSucceed = uploadVideo(isUseSlicing)
            if (!uploadSucceed && aborted) {
                uploadCallback?.onFailure(100, "upload video aborted")
            } else if (uploadSucceed) {
                LogUploader.logInfo(appKey!!, "OvenUploader", "upload video success")
                if (FileUtils.isFileExist(coverUrl)) {
                    uploadCover(coverUrl, feed!!.fileId)
                }
                uploadUserMetadata()
            }
        }
    }

    private fun uploadVideo(useSlicing: Boolean): Boolean {
        if (videoUrl.isNullOrEmpty() || !FileUtils.isFileExist(videoUrl)) {
            LogUploader.logError(appKey!!, "OvenUploader", "uploadVideo url null or invalid")
            uploadCallback?.onFailure(1, "uploadVideo url null")
            return false
        }
        // The MD5 is computed before either path. Slicing uses it as the file key, and both the
        // whole-file request and the finish request send it.
        md5 = FileUtils2.md5(File(videoUrl))
        return if (useSlicing) {
            LogUploader.logInfo(appKey!!, "OvenUploader", "uploadVideoSlicing")
            uploadVideoSlicing()
        } else {
            LogUploader.logInfo(appKey!!, "OvenUploader", "uploadVideoNoSlicing")
            uploadVideoNoSlicing()
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun uploadVideoNoSlicing(): Boolean {
        // Single-element arrays let the callback lambda set values that the loop reads after
        // uploadCoverSync returns. A count starting at 2 and dropping on each failed attempt
        // allows three attempts.
        val uploadSucceed = BooleanArray(1)
        val retryCount = intArrayOf(2)
        val desc = feed!!.title
        // An empty title falls back to the default string resource, while desc is passed on
        // unchanged.
        val title = if (TextUtils.isEmpty(desc)) context.getString(R.string.publish_title_default) else desc
        while (retryCount[0] >= 0 && !aborted) {
            val singleStartTime = SystemClock.elapsedRealtime()
            // Reset for each attempt so that a failed attempt's ping-back speed uses only that
            // attempt's bytes.
            uploadedSize = 0L
            // Blocks until the service answers. computeTimeout gets the remaining count, so the
            // first attempt (count 2) uses factor 2 and later attempts use factor 3.
            uploadCoverSync(
                computeTimeout(retryCount[0], videoUrl), videoUrl,
                title, desc
            ) { errorCode, ret, _ ->
                if (0 == errorCode && ret != null && 0 == ret.errCode) {
                    uploadSucceed[0] = true
                    // Speed is bytes per millisecond of this attempt. For example, 6,000,000 bytes
                    // in 3,000 ms gives 2000.
                    uploadSpeed = (File(videoUrl).length() / (SystemClock.elapsedRealtime() - singleStartTime)).toInt()
                    // The publish request and the cover upload read these from the feed.
                    feed!!.videoId = ret.videoId; feed!!.videoUrl = ret.url; feed!!.fileId = ret.fileId
                } else {
                    // This is the class field, so the ping-backs below and later failure reports
                    // read it.
                    errorMsg = if (0 == errorCode) {
                        if (ret != null) ret.errMsg else "error NULL"
                    } else {
                        "error code: $errorCode"
                    }
                    retryCount[0]--
                }
            }

            if (!uploadSucceed[0]) {
                onPingBack(
                    appKey!!, feed!!, 0, false, videoUrl,
                    SystemClock.elapsedRealtime() - singleStartTime,
                    (uploadedSize / (SystemClock.elapsedRealtime() - singleStartTime)).toInt(),
                    errorMsg, OvenUploader.INSTANCE.accessToken, -1
                )
                // Going offline ends the loop at once by setting the count to -1 and reports
                // failure code 1. While online, the loop tries again as long as the count,
                // decremented in the callback, is still at least 0.
                if (!NetworkUtils.isOnline(context)) {
                    retryCount[0] = -1
                    LogUploader.logError(appKey!!, "OvenUploader", "network unavailable, no more retrial")
                    uploadCallback?.onFailure(1, "network unavailable")
                } else {
                    LogUploader.logError(
                        appKey!!, "OvenUploader",
                        "retry uploading video.. remaining retry count: ${retryCount[0]}"
                    )
                }
            } else {
                onPingBack(
                    appKey!!, feed!!, 0, true, videoUrl,
                    SystemClock.elapsedRealtime() - singleStartTime,
                    uploadSpeed, null, OvenUploader.INSTANCE.accessToken, 0
                )
                break
            }
        }
        // A stage-1 ping-back marks the final failure of the whole video after all attempts. An
        // abort suppresses it.
        if (!uploadSucceed[0] && !aborted) {
            onPingBack(
                appKey!!, feed!!, 1, false, videoUrl,
                0, 0, errorMsg, OvenUploader.INSTANCE.accessToken, -1
            )
        }
        return uploadSucceed[0]
    }

    @Suppress("CyclomaticComplexMethod")
    private fun uploadVideoSlicing(): Boolean {
        val title = feed!!.title
        val description = feed!!.desc
        val singleStartTime = SystemClock.elapsedRealtime()
        uploadedSize = 0L
        // Slices are 524288 bytes, so the count rounds up. For example, 1,200,000 bytes / 524288 ≈
        // 2.29 gives 3 slices, and the last slice is shorter.
        val fileSize = FileUtils.getFileSize(videoUrl!!)
        val packageCount = ceil((fileSize.toDouble() / 524288.toDouble())).toInt()
        LogUploader.logInfo(appKey!!, "OvenUploader", "uploadVideoSlicing, $packageCount slices")

        val slicingUploadStartTime = SystemClock.elapsedRealtime()
        val videoFile = File(videoUrl!!)
        val fileSize2 = FileUtils.getFileSize(videoUrl!!)
        // uploadSlices handles the resume, the per-slice retries and the finish. Speed is the file
        // length divided by the milliseconds spent in that call.
        val uploadSucceed = uploadSlices(videoFile, fileSize2, packageCount, description, title)
        if (uploadSucceed) {
            uploadSpeed = (File(videoUrl).length() / (SystemClock.elapsedRealtime() - slicingUploadStartTime)).toInt()
        }

        if (uploadSucceed) {
            onPingBack(
                appKey!!, feed!!, 0, true, videoUrl,
                SystemClock.elapsedRealtime() - singleStartTime, uploadSpeed,
                null, OvenUploader.INSTANCE.accessToken, -1
            )
            // The slicing path reports success with code 0 itself before startUploadVideo moves on
            // to the cover.
            uploadCallback?.onSuccess(0, feed!!)
            return true
        }

        // On a failure without an abort, two ping-backs with the same error text go out, stage 0
        // and then stage 1. A failure with code 1 follows, naming network loss when offline.
        if (!aborted) {
            onPingBack(
                appKey!!, feed!!, 0, false, videoUrl,
                SystemClock.elapsedRealtime() - singleStartTime,
                (uploadedSize / (SystemClock.elapsedRealtime() - singleStartTime)).toInt(),
                errorMsg, OvenUploader.INSTANCE.accessToken, -1
            )
            onPingBack(
                appKey!!, feed!!, 1, false, videoUrl,
                SystemClock.elapsedRealtime() - singleStartTime,
                (uploadedSize / (SystemClock.elapsedRealtime() - singleStartTime)).toInt(),
                errorMsg, OvenUploader.INSTANCE.accessToken, -1
            )
            if (!NetworkUtils.isOnline(context)) {
                LogUploader.logError(appKey!!, "OvenUploader", "network unavailable, upload failure")
                uploadCallback?.onFailure(1, "network unavailable")
            } else {
                uploadCallback?.onFailure(1, errorMsg ?: "unknown")
            }
        }
        return false
    }

    @Suppress("ReturnCount")
    private fun uploadSlices(
        videoFile: File,
        fileSize: Long,
        packageCount: Int,
        description: String?,
        title: String?
    ): Boolean {
        // The MD5 from uploadVideo is the file key both on the server and in the progress store.
        // With no key, no slices, or an abort, nothing is sent.
        val fileKey = md5
        if (fileKey.isNullOrEmpty()) {
            LogUploader.logError(appKey!!, "OvenUploader", "no md5, cannot upload")
            return false
        }
        if (packageCount <= 0) {
            LogUploader.logError(appKey!!, "OvenUploader", "number of slices invalid, cannot upload")
            return false
        }
        if (aborted) return false

        var uploadSucceed = true
        // Maps the result of queryUploadStatus. 0 means the server holds no slices for this key,
        // UPLOAD_CODE_PARTIAL means some are stored, and anything else, including -1, refuses the
        // upload.
        fun observeUploadStatus(fileKey: String): SliceState {
            val status = queryUploadStatus(fileKey)
            return when (status) {
                0 -> SliceState.NEW_FILE
                UPLOAD_CODE_PARTIAL -> SliceState.PARTIAL_UPLOADED
                else -> SliceState.DISALLOW
            }
        }

        val sliceOffset: Int
        when (observeUploadStatus(fileKey)) {
            SliceState.NEW_FILE -> {
                sliceOffset = 0
                // Saves a record with index -1, which means no slice is done yet.
                PublishProgressStore.instance.save(PublishProgress(fileKey, "", fileKey, -1))
            }
            SliceState.PARTIAL_UPLOADED -> {
                val progress = PublishProgressStore.instance.findByFileKey(fileKey)
                // Resumes after the last saved slice: a stored index of 4 with 10 slices starts at
                // 5. An index at or past the last slice starts over at 0, and a missing record is
                // created with -1.
                sliceOffset = if (progress != null) {
                    val offset = progress.progressIndex + 1
                    if (offset < packageCount) offset else 0
                } else {
                    PublishProgressStore.instance.save(PublishProgress(fileKey, "", fileKey, -1))
                    0
                }
            }
            else -> {
                LogUploader.logError(appKey!!, "OvenUploader", "cannot find an appropriate key for uploading with slices")
                return false
            }
        }

        // i counts the slices sent in this run, and i + sliceOffset is the slice index. With
        // offset 5 and 10 slices, slices 5 to 9 are sent.
        for (i in 0 until packageCount - sliceOffset) {
            if (aborted) return false
            val sliceUploadSucceed: Boolean
            // Reads the 524288-byte slice at that index. A null slice ends the upload as failed.
            val slice = FileUtils.getFileSliceByIndex(videoFile, i + sliceOffset, 524288)
            if (slice == null) {
                LogUploader.logError(appKey!!, "OvenUploader", "error: slice offset out of range")
                return false
            }
            sliceUploadSucceed = uploadRange(i + sliceOffset, packageCount, fileKey, slice)
            uploadSucceed = uploadSucceed and sliceUploadSucceed
            // Adds the bytes of this slice's last attempt to uploadedSize, which the failure
            // ping-back uses for speed.
            uploadedSize += sliceUploadedSize
            if (sliceUploadSucceed) {
                // Each slice is saved right after it succeeds, so a stopped run resumes after the
                // last stored slice. The first failure stops the loop, and later slices are not
                // sent.
                PublishProgressStore.instance.save(PublishProgress(fileKey, "", fileKey, i + sliceOffset))
            } else {
                LogUploader.logInfo(appKey!!, "OvenUploader", "upload slice ${i + sliceOffset} failed")
                break
            }
        }
        if (uploadSucceed) {
            // The progress record is removed before the finish request. If finish fails, a later
            // run that gets status 402 finds no record and starts at slice 0.
            PublishProgressStore.instance.delete(fileKey)
            if (aborted) return false
            val rangeFinishSucceed = finishUploadRange(fileKey, fileSize, description, title, feed!!, feed!!.episodeSyncEnable)
            if (rangeFinishSucceed) {
                return true
            }
            return false
        } else {
            LogUploader.logError(appKey!!, "OvenUploader", "upload slices failure")
            return false
        }
    }

    /**
     * Result of the status query, which picks a fresh start, a resume or a refusal.
     */
    private enum class SliceState {
        NEW_FILE,
        PARTIAL_UPLOADED,
        DISALLOW,
    }

    @Suppress("CyclomaticComplexMethod")
    private fun uploadRange(
        sliceIndex: Int,
        totalSlices: Int,
        fileKey: String,
        slice: FileSlice
    ): Boolean {
        var uploadSucceed = false
        // Local helper with the same name as the enclosing method. It runs one blocking attempt
        // for the slice and returns the code that the callback stored.
        fun uploadRange(
            sliceIndex: Int,
            totalSlices: Int,
            fileKey: String,
            slice: FileSlice,
            trialId: String
        ): Int {
            val ret = Ref.IntRef()
            val latch = CountDownLatch(1)
            // The callback sets ret to 0, 405 or -1 and reports this slice's bytes before
            // releasing the latch, so every failure but a broken file is retried.
            OvenUploader.INSTANCE.uploadSlice(
                appKey!!, slice.bytes, 30,
                fileKey, slice.start.toInt(), slice.end.toInt(), trialId,
                RangeUploadCallback(this, ret, latch, sliceIndex, totalSlices)
            )
            latch.await()
            return ret.element
        }

        // One trial id is made per slice and sent with each of that slice's attempts.
        val trialId = UUID.randomUUID().toString()
        // up to three attempts; only -1 is retried
        for (i in 2 downTo 0) {
            // Cleared before each attempt so that only the last attempt's reported bytes are
            // counted.
            sliceUploadedSize = 0
            val ret = uploadRange(sliceIndex, totalSlices, fileKey, slice, trialId)
            uploadSucceed = ret == 0
            // 0 and 405 end the loop, while -1 tries again. A slice that fails with -1 three times
            // returns false.
            if (ret != -1) {
                break
            }
        }
        LogUploader.logInfo(appKey!!, "OvenUploader", "uploadRange $sliceIndex successful: $uploadSucceed")
        return uploadSucceed
    }

    private fun finishUploadRange(
        fileKey: String,
        fileSize: Long,
        description: String?,
        title: String?,
        item: PendingFeed?,
        episodeSyncEnable: Int?
    ): Boolean {
        var uploadSucceed = false
        // Builds the finish query: file type mp4, size, token, privacy "1" for a private feed and
        // "3" otherwise, and the cover time. Optional fields are added only when they are
        // non-null.
        fun prepareUploadRangeFinish(): String {
            val uploadParams = HashMap<String, String>()
            uploadParams["fileType"] = "mp4"
            uploadParams["fileSize"] = fileSize.toString()
            uploadParams["accessToken"] = UploadTokenPrefs.instance.accessToken
            description?.let { uploadParams["title"] = it }
            title?.let { uploadParams["desc"] = it }
            uploadParams["privacy"] = if (item != null && item.isPrivate) "1" else "3"
            uploadParams["dynamicStart"] = localCoverTime.toString()
            item?.audioId?.let { uploadParams["audioId"] = it }
            val logoCharacter = EnvironmentInfo.getLogoCharacter(appKey!!)
            logoCharacter?.let {
                uploadParams["logoCharacter"] = it
            }
            episodeSyncEnable?.let { uploadParams["episodeSyncEnable"] = it.toString() }
            md5?.let { uploadParams["md5"] = it }

            val url = ApiUrlBuilder.INSTANCE.buildUrl("/api/video/", uploadParams)
            // The full URL is Base64 encoded without line breaks and sent as one parameter of the
            // finish call.
            return Base64.encode(url.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8)
        }

        fun uploadRangeFinish(fileKey: String, param: String): Int {
            val ret = Ref.IntRef()
            val latch = CountDownLatch(1)
            // The finish fills the feed's video id and url and sets 0; a broken file gives 405 and
            // any other failure -1.
            OvenUploader.INSTANCE.getByKeyRedirect(appKey!!, fileKey, param, RangeFinishCallback(this, ret, latch))
            latch.await()
            return ret.element
        }

        val param = prepareUploadRangeFinish()
        val ret = uploadRangeFinish(fileKey, param)
        // Only 0 counts as success. 405 and -1 both fail without a retry.
        uploadSucceed = ret == 0
        LogUploader.logInfo(appKey!!, "OvenUploader", "uploadRangeFinish successful: $uploadSucceed")
        return uploadSucceed
    }

    private fun queryUploadStatus(fileKey: String): Int {
        val status = Ref.IntRef()
        val latch = CountDownLatch(1)
        // 0 for a new file, 402 when slices were stored before, -1 for any other failure, which
        // uploadSlices treats as disallowed.
        OvenUploader.INSTANCE.getByKey(appKey!!, fileKey, RangeBeginCallback(this, status, latch))
        latch.await()
        return status.element
    }

    /**
     * Sends the whole video file by path, with title, description, privacy, cover time, audio id,
     * episode sync flag and the MD5. await has no timeout, so the caller waits until the callback
     * releases the latch.
     */
    private fun uploadCoverSync(
        timeout: Long,
        coverUrl: String?,
        title: String?,
        desc: String?,
        callback: (Int, UploadResult?, String?) -> Unit
    ) {
        val latch = CountDownLatch(1)
        // The callback reports the result to callback and then releases the latch.
        OvenUploader.INSTANCE.createVideo(
            appKey!!, timeout, coverUrl!!, title, desc, feed!!.isPrivate,
            localCoverTime, feed!!.audioId, feed!!.episodeSyncEnable, md5,
            VideoUploadCallback(this, callback, latch)
        )
        latch.await()
    }

    @Suppress("CyclomaticComplexMethod")
    private fun uploadCover(url: String?, id: String?) {
        // Same three-attempt scheme as the whole-video upload: the count starts at 2 and drops on
        // each failed attempt.
        val leftRetryCount = intArrayOf(2)
        val uploadSucceed = BooleanArray(1)

        // Without a cover path, or without the file id from the video upload, a stage-2 failure
        // ping-back tagged NoCover is sent and the cover step ends with code 2.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
            LogUploader.logError(appKey!!, "OvenUploader", "uploadCover url or fileId null")
            onPingBack(
                appKey!!, feed!!, 2, false, url,
                SystemClock.elapsedRealtime() - startUploadTime,
                0, "NoCover", null, -1
            )
            uploadCallback?.onFailure(2, "uploadCover url or fileId null")
            return
        }

        // This local shadows the errorMsg field, so cover errors reach only the ping-back below
        // and never the shared field.
        var errorMsg: String? = null
        var serverTimeCost: Long = 1 // avoid div 0
        while (leftRetryCount[0] >= 0 && !aborted) {
            val singleStartTime = SystemClock.elapsedRealtime()
            uploadedSize = 0L
            uploadCoverRequest(url!!, id!!) { errorCode, ret, _ ->
                if (0 == errorCode && ret != null && 0 == ret.errCode) {
                    uploadSucceed[0] = true
                    serverTimeCost = SystemClock.elapsedRealtime() - singleStartTime
                } else {
                    errorMsg = if (0 == errorCode) {
                        if (ret != null) ret.errMsg else "error NULL"
                    } else {
                        "error code: $errorCode"
                    }
                    leftRetryCount[0]--
                }
            }

            if (uploadSucceed[0]) {
                // Speed uses the time measured in the callback. For example, a 200,000-byte cover
                // in 400 ms gives 500 bytes per ms. The last argument passes the retries left.
                onPingBack(
                    appKey!!, feed!!, 2, true, url,
                    serverTimeCost, (File(url).length() / serverTimeCost).toInt(),
                    null, OvenUploader.INSTANCE.accessToken, leftRetryCount[0]
                )
                break
            } else if (!NetworkUtils.isOnline(context)) {
                // Going offline stops the retries without a report here. The final failure branch
                // below reports it.
                leftRetryCount[0] = -1
                LogUploader.logError(appKey!!, "OvenUploader", "network unavailable, no more retrial")
            } else {
                LogUploader.logError(
                    appKey!!, "OvenUploader",
                    "retry uploading cover.. remaining retry count: ${leftRetryCount[0]}"
                )
            }
        }
        // Success reports code 2 and an abort reports 100. Otherwise a final stage-2 ping-back and
        // failure code 2 follow.
        if (uploadSucceed[0]) {
            LogUploader.logInfo(appKey!!, "OvenUploader", "upload cover success")
            uploadCallback?.onSuccess(2, feed!!)
        } else if (aborted) {
            uploadCallback?.onFailure(100, "upload cover aborted")
        } else {
            LogUploader.logError(appKey!!, "OvenUploader", "upload cover fail, no more retrial")
            onPingBack(
                appKey!!, feed!!, 2, false, "",
                SystemClock.elapsedRealtime() - startUploadTime,
                0, errorMsg, null, -1
            )
            uploadCallback?.onFailure(2, "upload cover fail, no more retrial")
        }
    }

    private fun uploadCoverRequest(
        fileUrl: String,
        fileId: String,
        callback: (Int, UploadResult?, String?) -> Unit
    ) {
        val latch = CountDownLatch(1)
        // Blocks until CoverUploadCallback passes the result to callback and releases the latch.
        OvenUploader.INSTANCE.uploadFile(appKey!!, fileUrl, fileId, CoverUploadCallback(this, callback, latch))
        latch.await()
    }

    // timeout in seconds, scaled by file size; the first attempt gets a shorter one
    private fun computeTimeout(retryCount: Int, filePath: String?): Long {
        // The result is in seconds. A missing or empty file gets 30 s, and a file under 1000 KB
        // (size / 1000) gets 10 s. Otherwise the size in MB is multiplied by the factor:
        // 50,000,000 bytes is 50,000 KB, giving 100 s on the first attempt and 150 s after that.
        if (filePath.isNullOrEmpty() || FileUtils.isFileEmpty(filePath)) {
            return 30L
        }
        val fileSize = FileUtils.getFileSize(filePath)
        val fileSizeInKb = fileSize / 1000
        if (fileSizeInKb < 1000) {
            return 10L
        }
        val timeout = fileSizeInKb.toFloat() / 1000 * (if (retryCount == 2) 2 else 3)
        return timeout.toLong()
    }

    companion object {
        // Bridges for the callbacks of this package, which report into this uploader.
        @JvmStatic
        fun setUploadedSize(uploader: VideoUploader, size: Long) {
            uploader.uploadedSize = size
        }

        @JvmStatic
        fun setSliceUploadedSize(uploader: VideoUploader, size: Long) {
            uploader.sliceUploadedSize = size
        }

        @JvmStatic
        fun setErrorMsg(uploader: VideoUploader, msg: String?) {
            uploader.errorMsg = msg
        }

        @JvmStatic
        fun setUploadSpeed(uploader: VideoUploader, speed: Int) {
            uploader.uploadSpeed = speed
        }

        private const val UPLOAD_CODE_PARTIAL = 402
    }
}
