package com.velreren.upload.base

import android.content.Context
import com.velreren.upload.info.EnvInfo
import com.velreren.upload.info.ModuleSpecInfo

/**
 * Holds what the host app hands the uploader: the environment from UploadManager.setEnvInfo and one
 * ModuleSpecInfo per app key from UploadManager.initModule. Every value is null until set.
 */
object EnvironmentInfo {
    private const val SDK_VERSION = "1.1.0.1"

    private var envInfo: EnvInfo? = null
    private val modules: MutableMap<String, ModuleSpecInfo> = LinkedHashMap()
    // The app key of the last module registered; calls without an app key read this module.
    private var currentKey: String? = null

    @JvmStatic
    fun setEnvInfo(info: EnvInfo) {
        envInfo = info
    }

    @JvmStatic
    fun initModule(appKey: String, info: ModuleSpecInfo) {
        modules[appKey] = info
        currentKey = appKey
    }

    @JvmStatic
    val appContext: Context?
        get() = envInfo?.appContext

    @JvmStatic
    fun getContext(): Context? = appContext

    @JvmStatic
    val authcookie: String?
        get() = envInfo?.authcookie

    @JvmStatic
    val logDir: String?
        get() = envInfo?.logStoreDir

    /** The channel key counts only for an app key whose module is registered. */
    @JvmStatic
    fun getChannelKey(appKey: String): String? = if (modules.containsKey(appKey)) envInfo?.channelKey else null

    @JvmStatic
    fun getLogoCharacter(appKey: String): String? = modules[appKey]?.logoCharacter

    @JvmStatic
    fun getUserId(appKey: String): String? = modules[appKey]?.userId

    @JvmStatic
    fun getUserId(): String? = currentKey?.let { getUserId(it) }

    @JvmStatic
    fun getPuid(appKey: String): String? = getUserId(appKey)

    @JvmStatic
    fun getAppVersion(appKey: String): String? = modules[appKey]?.appVersionName

    @JvmStatic
    fun getAppVersion(): String? = currentKey?.let { getAppVersion(it) }

    /** The app secret of the last module registered; it salts the lifecycle id. */
    @JvmStatic
    fun getSalt(): String? = currentKey?.let { modules[it]?.appSecret }

    @JvmStatic
    fun getMkey(): String? = currentKey

    @JvmStatic
    fun getP1(): String? = envInfo?.p1

    @JvmStatic
    fun getPtid(): String? = envInfo?.ptid

    @JvmStatic
    fun getAgentType(): String? = envInfo?.agentType

    @JvmStatic
    fun getDfp(): String? = envInfo?.fingerprint

    @JvmStatic
    fun getChannel(): String? = envInfo?.channelKey

    @JvmStatic
    fun getDeviceModel(): String? = envInfo?.deviceModel

    @JvmStatic
    fun getUaModel(): String? = getDeviceModel()

    @JvmStatic
    fun deviceId(): String? = envInfo?.deviceId

    @JvmStatic
    fun getDeviceId(): String? = deviceId()

    @JvmStatic
    fun platformCode(appKey: String): String? = if (modules.containsKey(appKey)) envInfo?.ptid else null

    @JvmStatic
    fun sdkVersion(): String = SDK_VERSION
}
