/*
 * Stores the splash ad list as JSON under the preference key "cache_ad_data" and keeps the
 * matching image file in the external "splash" folder. A null or empty list clears that folder.
 * Otherwise only the first ad's image is handled. If the file already exists and is not empty,
 * nothing changes. If not, the folder is cleared and, on Wi-Fi only, the image is downloaded to a
 * ".tmp" file and then renamed to its final name.
 */
package com.iqiyi.snap.ui.splash

import com.google.gson.Gson
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.Logger
import com.iqiyi.snap.ui.splash.bean.AdvertsResult
import com.iqiyi.snap.utils.FileUtils
import com.iqiyi.snap.utils.SnapLogUtils
import com.iqiyi.snap.utils.PrefsHelper
import app.net.util.NetworkUtils
import java.io.File

internal fun saveSplashAds(splashAds: MutableList<AdvertsResult.SplashAd>?) {
    // Gson writes a null list as the text "null".
    val ads = Gson().toJson(splashAds)
    Logger.logDebug("", "saveSplashAds, ads: $ads")
    PrefsHelper.putPrefString("cache_ad_data", ads)

    // 保存图片
    SnapApplication.getInstance().getExternalFilesDir(null)?.let { root ->
        if (splashAds.isNullOrEmpty()) {
            // 删除文件夹
            AdvertsCache.deleteFiles(AdvertsCache.instance, "${root.absolutePath}${File.separator}splash")
            return
        }

        splashAds[0].let { ad ->
            try {
                // The file name must match the hashCode-based name that loadCachedSplashAds looks
                // up.
                val fileName = ad.imageUrl.hashCode().toString()
                val destFile = File("${root.absolutePath}${File.separator}splash${File.separator}$fileName")
                if (destFile.exists() && destFile.length() > 0) {
                    // 已存在
                    SnapLogUtils.debug(AdvertsCache::class.java, "image has exists")
                    return
                }

                if (!destFile.parentFile.exists()) {
                    destFile.parentFile.mkdirs()
                }

                // Older images are deleted before any download, so off Wi-Fi the folder is left
                // empty and the loader reports no image.
                AdvertsCache.deleteFiles(AdvertsCache.instance, "${root.absolutePath}${File.separator}splash")

                if (NetworkUtils.isWifi() && splashAds.isNotEmpty()) {
                    SnapLogUtils.debug(AdvertsCache::class.java, "download splash ad img")
                    // Writing to a temporary name first means a partial download never appears
                    // under the final name that the loader checks.
                    val tempFile = File("${destFile.absolutePath}.tmp")
                    FileUtils.downloadFileToLocal(ad.imageUrl, tempFile.absolutePath).let { succ ->
                        if (succ) {
                            try {
                                tempFile.renameTo(destFile)
                            } catch (e: Throwable) {
                                SnapLogUtils.error(Boolean::class.java, "yes", e)
                            }
                        } else {
                            // On a failed download the partial temp file is removed.
                            try {
                                try {
                                    tempFile.delete()
                                } catch (e: Throwable) {
                                    SnapLogUtils.error(Boolean::class.javaObjectType, "runSafe", e)
                                }
                            } catch (e: Throwable) {
                                SnapLogUtils.error(Boolean::class.java, "no", e)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                SnapLogUtils.error(AdvertsResult.SplashAd::class.java, "runSafe", e)
            }
        }
    }
}
