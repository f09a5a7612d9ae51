/*
 * Prepares and runs a video upload through one of two storage channels, BOS or oven. The Builder
 * collects the feed and file paths, looks up an earlier publish record by the video's MD5, and
 * asks ParamRepo for upload parameters. applyUploadParams writes the answer into the Builder's
 * mutable fields, and build() then reads uploadChannel to create and configure a BosUploader or a
 * VideoUploader. startUpload repeats the environment checks, runs the uploader, and moves from BOS
 * to oven on a retryType 1 failure. Callers are expected to call setEnvInfo and initModule first,
 * then the Builder setters, build(), and finally startUpload().
 */
package com.velreren.uploader.core

import android.content.Context
import android.util.Base64
import com.velreren.qyuploader.bos.BosBucket
import com.velreren.qyuploader.bos.BosUploadRequest
import com.velreren.qyuploader.bos.BosUploader
import com.velreren.qyuploader.bos.StsCredentials
import com.velreren.d.bos.ParamRepo
import com.velreren.d.bos.UrlConfig
import com.velreren.d.bos.exception.RetryableException
import com.velreren.logging.ApiUrlBuilder
import com.velreren.logging.FileUtils
import com.velreren.logging.FileUtils2
import com.velreren.logging.LogUploader
import com.velreren.qyuploader.net.model.BosUploadParams
import com.velreren.qyuploader.net.model.CloudControlConfig
import com.velreren.qyuploader.net.model.OvenUploadParams
import com.velreren.qyuploader.net.model.UploadLocation
import com.velreren.qyuploader.net.model.UploadParams
import com.velreren.qyuploader.net.param.ResponseFailure
import com.velreren.qyuploader.net.param.ResponseSuccess
import com.velreren.upload.base.EnvironmentInfo
import com.velreren.upload.base.QYBaseUploader
import com.velreren.upload.base.UploadCommonParams
import com.velreren.upload.info.EnvInfo
import com.velreren.upload.info.ModuleSpecInfo
import com.velreren.upload.info.PendingFeed
import com.velreren.upload.oven.VideoUploader
import com.velreren.upload.publish.PublishProgressStore
import com.velreren.upload.publish.model.PublishProgress
import com.velreren.d.c.a.prefs.UploadTokenPrefs
import java.io.File
import java.nio.charset.Charset

class UploadManager {
    /**
     * Set only by Builder.build() or by switchFromBosToOvenUploader. While it is null, every check
     * in startUpload sends its error through a null callback, so nothing is reported.
     */
    private var uploader: QYBaseUploader? = null

    /**
     * Errors 400, 401 and 402 go to the current uploader's callback, and the method returns
     * without starting anything.
     */
    fun startUpload() {
        if (EnvironmentInfo.appContext == null) {
            uploader?.uploadCallback?.reportError(400, "QyUploader not initialized, application context not found")
            return
        }

        if (EnvironmentInfo.authcookie == null) {
            uploader?.uploadCallback?.reportError(401, "Application not logged in, authcookie not found")
            return
        }

        // The OR short-circuits, so the !! on appKey is evaluated only once appKey is known to be
        // non-empty. The channel key from EnvironmentInfo must be non-empty as well.
        if (uploader?.appKey.isNullOrEmpty() || EnvironmentInfo.getChannelKey(uploader!!.appKey!!).isNullOrEmpty()) {
            uploader?.uploadCallback?.reportError(402, "Module spec info not initialized")
            return
        }

        try {
            uploader?.startUploadVideo()
        } catch (e: RetryableException) {
            LogUploader.instance.logError(uploader!!.appKey!!, "QYUploadManager", "Unable to connect to server using ${uploader?.appKey}")

            // retry type 1: the current channel cannot be used, switch to oven
            if (e.retryType == 1) {
                // Only a BosUploader has a fallback. Any other uploader type only logs the
                // failure, and no further upload or callback follows.
                when (uploader) {
                    is BosUploader -> {
                        LogUploader.instance.logError(uploader!!.appKey!!, "QYUploadManager", "switchFromBosToOvenUploader")
                        switchFromBosToOvenUploader()
                    }
                    else -> {
                        LogUploader.instance.logError(uploader!!.appKey!!, "QYUploadManager", "switchFromAwsToOvenUploader")
                    }
                }
            } else {
                // Any retryType other than 1 runs startUpload again on the same uploader, with all
                // the checks, and has no attempt limit.
                startUpload()
            }
        }
    }

    /**
     * Moves the feed, paths and cover time from the failed BOS uploader to a new VideoUploader,
     * reuses its callback, swaps it in and starts it. Exceptions thrown by this second start are
     * not caught in startUpload.
     */
    private fun switchFromBosToOvenUploader() {
        val bosUploader = uploader as BosUploader
        val ovenUploader: QYBaseUploader = VideoUploader(EnvironmentInfo.appContext!!)
        // The upload policy is always 1 here, whatever value the Builder resolved.
        ovenUploader.initUploadCommonParams(
            bosUploader.appKey!!, UploadCommonParams(
                bosUploader.feed,
                bosUploader.videoUrl,
                bosUploader.coverUrl,
                bosUploader.localCoverTime,
                1
            )
        )
        ovenUploader.setQyUploadCallback(bosUploader.uploadCallback)
        uploader = ovenUploader
        uploader!!.startUploadVideo()
    }

    class Builder(context: Context) {
        private var context: Context = context
        private var pendingFeed: PendingFeed? = null
        private var videoUrl: String? = null
        private var coverUrl: String? = null
        private var localCoverTime: Long = 0
        private var appKey: String? = null
        private var uploadPolicy: Int = 1
        /**
         * Starts at OSS_USER_DEFAULT, which tells fetchOvenParams to ask the network. No setter
         * changes it; only fetchUploadParamsByNet and applyUploadParams do.
         */
        private var uploadChannel: Int = OSS_USER_DEFAULT //上传通道
        /**
         * These three fields are filled only when applyUploadParams receives BosUploadParams.
         * build() requires all three on the BOS path.
         */
        private var bosCredentials: StsCredentials? = null
        private var bosBucketInfo: BosBucket? = null
        private var bosObjectId: String? = null
        private var audioFileId: String? = null
        /**
         * 1 means sync enabled and 2 means disabled, as mapped by setSyncBaselineEnabled.
         */
        private var syncBaseline: Int = 2         //同步基线
        private var uploadCallback: UploadCallback? = null


        /**
         * The store must be initialized before fetchOvenParams queries it, so build() calls this
         * first.
         */
        private fun initLibrary(context: Context) {
            PublishProgressStore.instance.init(context)
        }

        /**
         * Negative times are clamped, so -500 becomes 0.
         */
        fun setCoverTimeMillis(coverTimeMillis: Long): Builder {
            localCoverTime = coverTimeMillis
            if (localCoverTime < 0) localCoverTime = 0
            return this
        }

        fun setQyUploadCallback(callback: UploadCallback): Builder {
            this.uploadCallback = callback
            return this
        }

        fun setPendingUploadFeed(feed: PendingFeed): Builder {
            this.pendingFeed = feed
            return this
        }

        fun setAppKey(appKey: String): Builder {
            this.appKey = appKey
            return this
        }

        fun setAudioFileId(audioFileId: String?): Builder {
            this.audioFileId = audioFileId
            return this
        }

        fun setSyncBaselineEnabled(isSync: Boolean): Builder {
            this.syncBaseline = if (isSync) 1 else 2
            return this
        }

        fun setPendingUploadCoverPath(coverUrl: String?): Builder {
            this.coverUrl = coverUrl
            return this
        }

        fun setPendingUploadVideoPath(videoUrl: String?): Builder {
            this.videoUrl = videoUrl
            return this
        }


        /**
         * Checks run in this order: context, module key, then video file and feed. Each failure
         * reports through the callback and returns null. A BOS choice without credentials throws
         * IllegalArgumentException instead.
         */
        fun build(): UploadManager? {

            if (EnvironmentInfo.appContext == null) {
                uploadCallback?.reportError(400, "QyUploader not initialized, application context not found")
                return null
            }

            if (appKey.isNullOrEmpty() || EnvironmentInfo.getChannelKey(appKey!!).isNullOrEmpty()) {
                uploadCallback?.reportError(402, "Module spec info not initialized")
                return null
            }

            initLibrary(context = context)

            // This check must come before fetchOvenParams, which calls videoUrl!! and reads the
            // file's length and MD5.
            if (!FileUtils.isFileExist(videoUrl) || pendingFeed == null) {
                uploadCallback?.reportError(403, "Pending upload video path or feed not set")
                return null
            }

            val uploadManager = UploadManager()
            // Resolves uploadChannel, the BOS fields and uploadPolicy. The when below depends on
            // the values it leaves behind.
            fetchOvenParams()
            pendingFeed!!.audioId = audioFileId
            pendingFeed!!.episodeSyncEnable = syncBaseline

            when (uploadChannel) {
                OSS_BOS -> {
                    LogUploader.instance.logInfo(appKey!!, "QYUploadManager", "Using bos to upload")
                    val credentials = bosCredentials ?: throw IllegalArgumentException("BosCredentials not set")
                    val bucketInfo = bosBucketInfo ?: throw IllegalArgumentException("BosBucketInfo not set")
                    val objectId = bosObjectId ?: throw IllegalArgumentException("BosObjectId not set")
                    uploadManager.uploader = BosUploader(context)
                    val bosUploader = uploadManager.uploader as BosUploader
                    val bosUploadRequest = BosUploadRequest(credentials, bucketInfo)
                    bosUploader.setBosUploadParams(bosUploadRequest, objectId)
                }
                OSS_OVEN -> {
                    LogUploader.instance.logInfo(appKey!!, "QYUploadManager", "Using oven to upload")
                    uploadManager.uploader = VideoUploader(context)
                    val ovenUploader = uploadManager.uploader as VideoUploader
                }
                // Set by fetchUploadParamsByNet when the server answers with a prohibited failure.
                OSS_DO_NOT_SET -> {
                    LogUploader.instance.logError(appKey!!, "QYUploadManager", "Prohibited by security check")
                    uploadCallback?.reportFailure(101, "Prohibited by security check")
                    return null
                }
                else -> {
                    LogUploader.instance.logError(appKey!!, "QYUploadManager", "Fetch upload params failure")
                    uploadCallback?.reportFailure(0, "Fetch upload params failure")
                    return null
                }
            }
            // Every successful path reaches this line with uploader assigned, because the other
            // branches either return or throw.
            uploadManager.uploader!!.initUploadCommonParams(appKey!!, UploadCommonParams(pendingFeed, videoUrl, coverUrl, localCoverTime, uploadPolicy))
            uploadManager.uploader!!.setQyUploadCallback(uploadCallback)
            return uploadManager
        }

        /**
         * The value sent to the server is the fileKey of the first stored record matching the
         * video's MD5, not the MD5 itself. If no record matches, an empty string is sent.
         */
        private fun fetchOvenParams() {
            var md5 = ""
            val records = queryPublishRecord(FileUtils2.md5(File(videoUrl!!)))
            if (records != null && records.isNotEmpty()) {
                md5 = records[0].fileKey ?: ""
            }

            if (uploadChannel == OSS_USER_DEFAULT) {
                fetchUploadParamsByNet(md5)
            } else if (uploadChannel == OSS_OVEN) {
                // Builds fixed oven parameters locally instead of asking the network, using the
                // current uploadPolicy.
                applyUploadParams(UploadParams(1, ParamRepo.INSTANCE.resolveKey(appKey!!, false), OvenUploadParams(UrlConfig.INSTANCE.hypermediaUrl, CloudControlConfig(uploadPolicy))))
            }
        }

        /**
         * Each pass makes one request. Usable data is applied, and the method returns. A
         * prohibited failure sets channel 101 and returns. A retryable failure clears the fileKey
         * for the next pass. Other failures, and success without data, just use up an attempt. For
         * example, three retryable failures leave the channel at -1.
         */
        private fun fetchUploadParamsByNet(md5: String) {
            // 最多请求 3 次
            var flag = md5
            var remaining = 3

            while (remaining > 0) {
                val uploadParams = ParamRepo.INSTANCE.requestUploadParams(appKey!!, UploadLocation(pendingFeed!!.latitude ?: 0.0, pendingFeed!!.longitude ?: 0.0), flag, File(videoUrl!!).length())
                when (uploadParams) {
                    is ResponseSuccess<*> -> {
                        // A success whose data is null falls through and counts as a used attempt.
                        val params = uploadParams.successData as UploadParams?
                        if (params != null) {
                            applyUploadParams(params)
                            return
                        }
                    }
                    is ResponseFailure<*> -> {
                        if (uploadParams.isProhibited) {
                            uploadChannel = OSS_DO_NOT_SET
                            return
                        }

                        if (uploadParams.isRetryable) {
                            flag = ""
                        }
                    }
                }
                remaining--
            }
        }

        private fun queryPublishRecord(md5: String): List<PublishProgress>? {
             return PublishProgressStore.instance.findByMd5(md5)
        }

        /**
         * ossType 0 selects BOS, and any other value selects oven. The token is always copied to
         * the feed but is saved to UploadTokenPrefs only when non-empty, so an empty token never
         * overwrites a stored one.
         */
        private fun applyUploadParams(uploadParams: UploadParams) {
            pendingFeed!!.ossType = uploadParams.ossType
            pendingFeed!!.accessToken = uploadParams.ovenAccessToken
            if (uploadParams.ovenAccessToken.isNotEmpty()) {
                UploadTokenPrefs.instance.accessToken = uploadParams.ovenAccessToken
            }

            if (uploadParams.ossType == OSS_BOS) {
                // The channel becomes BOS even if the params are not BosUploadParams. In that case
                // the credentials stay null and build() throws.
                uploadChannel = OSS_BOS
                val bosUploadParams = uploadParams.params
                if (bosUploadParams is BosUploadParams) {
                    pendingFeed!!.objectId = bosUploadParams.objectId
                    val bucket = BosBucket(bosUploadParams.endpoint, bosUploadParams.bucket)
                    val credential = bosUploadParams.credential
                    bosCredentials = StsCredentials(credential.accessKeyId, credential.secretAccessKey, credential.sessionToken, credential.expireTime)
                    bosBucketInfo = bucket
                    bosObjectId = bosUploadParams.objectId
                    // Runs after objectId and accessToken are set on the feed, because the
                    // metadata reads the feed's token.
                    buildUploadMetadata(pendingFeed!!)
                }
            } else {
                uploadChannel = OSS_OVEN
                val ovenUploadParams = uploadParams.params
                if (ovenUploadParams is OvenUploadParams) {
                    uploadPolicy = ovenUploadParams.cloudControlConfig.uploadPolicy
                }
            }
        }

        /**
         * Builds query details for "/api/video/", turns them into a URL, and stores the Base64
         * (NO_WRAP) of its UTF-8 bytes in feed.ovenRedirect. A null title, desc or audioId is left
         * out, while accessToken is always added even when null. Privacy is "1" for private and
         * "3" otherwise.
         */
        private fun buildUploadMetadata(feed: PendingFeed) {
            val videoFile = File(videoUrl!!)
            val details = HashMap<String, String?>()
            details["fileType"] = "mp4"
            details["fileSize"] = videoFile.length().toString()
            details["accessToken"] = feed.accessToken
            if (feed.title != null) details["title"] = feed.title
            if (feed.desc != null) details["desc"] = feed.desc
            val privacy = if (feed.isPrivate) "1" else "3"
            details["privacy"] = privacy
            details["dynamicStart"] = localCoverTime.toString()
            if (feed.audioId != null) details["audioId"] = feed.audioId
            details["logoCharacter"] = EnvironmentInfo.getLogoCharacter(appKey!!)
            details["episodeSyncEnable"] = feed.episodeSyncEnable.toString()
            // The MD5 is computed again from the file rather than reusing the fileKey sent to the
            // server.
            details["md5"] = FileUtils2.md5(videoFile)
            val url = ApiUrlBuilder.INSTANCE.buildUrl("/api/video/", details)
            val encoded = Base64.encode(url.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
            feed.ovenRedirect = String(encoded, Charset.forName("UTF-8"))
        }

        companion object {
            /**
             * Only 0 and 1 come from server ossType. -1 and 101 are local states that build()
             * turns into failures.
             */
            private const val OSS_USER_DEFAULT = -1   // Not set, the sdk will query by RPC internal
            private const val OSS_DO_NOT_SET = 101    // Prohibited by the security system, unable to upload video
            private const val OSS_BOS = 0        // Use bos oss to upload video
            private const val OSS_OVEN = 1        // Use oven to upload video
        }

    }

    companion object {
        @JvmStatic
        fun setEnvInfo(envInfo: EnvInfo) {
            // Must run before initModule, which checks the application context afterward.
            EnvironmentInfo.setEnvInfo(envInfo)
        }

        @JvmStatic
        fun initModule(appKey: String, moduleInfo: ModuleSpecInfo): Boolean {
            EnvironmentInfo.initModule(appKey, moduleInfo)

            if (EnvironmentInfo.appContext == null) {
                return false
            }

            return try {
                LogUploader.instance.createLogFile(appKey)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
