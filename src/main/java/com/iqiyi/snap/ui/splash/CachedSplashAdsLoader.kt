/*
 * Restores the splash ad from the JSON string passed in and, if it can be shown, loads its cached
 * image. The first parsed ad is stored in AdvertsCache.instance.splashAd, which other code can
 * read. The ad must pass isAvailable, its time window and two file checks, or the callback gets
 * null. The image file lives under the app's external "splash" folder and is named by the image
 * URL's hashCode, the same name saveSplashAds writes. The bitmap is then handed to
 * SplashImageTarget through Glide.
 */
package com.iqiyi.snap.ui.splash

import android.app.Activity
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.ui.splash.bean.AdvertsResult
import com.iqiyi.snap.utils.CoroutineUtil
import com.iqiyi.snap.utils.SnapLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal fun CoroutineScope.loadCachedSplashAds(
    splashAdsContent: String,
    callback: DrawableCallback,
    activity: Activity
) {
    // Without external storage nothing runs and callback gets null.
    (SnapApplication.getInstance().getExternalFilesDir(null) ?: run { callback.onDrawableReady(null); return }).let { root ->
        AdvertsCache.instance.splashAd = try {
            // Malformed JSON throws here; the catch turns that into a null ad.
            val splashAdArray: List<AdvertsResult.SplashAd> = Gson().fromJson(
                splashAdsContent,
                object : TypeToken<ArrayList<AdvertsResult.SplashAd>>() {}.type
            )
            // Only the first ad is ever used, and an empty array means no ad.
            if (splashAdArray.isEmpty()) null else splashAdArray[0]
        } catch (e: Throwable) {
            SnapLogUtils.error(String::class.java, "runSafe", e)
            null
        }

        if (AdvertsCache.instance.splashAd == null) {
            callback.onDrawableReady(null)
        }

        AdvertsCache.instance.splashAd?.let { splashAd ->
            try {
                if (!splashAd.isAvailable()) {
                    callback.onDrawableReady(null)
                    return
                }

                val imgUrl = splashAd.imageUrl
                // The file name is the decimal hashCode of imageUrl, so the same URL always maps
                // to the same cached file.
                val path = "${root.absolutePath}${File.separator}splash${File.separator}${imgUrl.hashCode()}"
                val imgFile = File(path)
                val startTime = splashAd.startTime
                val endTime = splashAd.endTime
                val nowTime = System.currentTimeMillis()
                // Times are compared with epoch milliseconds. An ad that has not started yet or
                // has already ended loses its cached image, so a stale file is not kept.
                if (startTime > nowTime || endTime < nowTime) {
                    // 删除
                    try {
                        imgFile.delete()
                    } catch (e: Throwable) {
                        SnapLogUtils.error(AdvertsResult.SplashAd::class.java, "runSafe", e)
                    }
                    callback.onDrawableReady(null)
                    return
                }

                if (!imgFile.parentFile.exists()) {
                    imgFile.parentFile.mkdirs()
                }
                if (!imgFile.exists()) {
                    callback.onDrawableReady(null)
                    return
                }

                // A zero-length file is treated as a broken download. It is removed so the next
                // save can fetch the image again.
                if (imgFile.length() <= 0) {
                    try {
                        imgFile.delete()
                    } catch (e: Throwable) {
                        SnapLogUtils.error(AdvertsResult.SplashAd::class.java, "runSafe", e)
                    }
                    callback.onDrawableReady(null)
                    return
                }

                launch(CoroutineUtil.dispatcherContext()) {
                    Uri.fromFile(imgFile).let { uri ->
                        val request = Glide.with(activity).load(uri).asBitmap()
                        // Disk and memory caching are turned off because the image is already a
                        // local file.
                        request.diskCacheStrategy(DiskCacheStrategy.NONE)
                        request.skipMemoryCache(true)
                        request.centerCrop()
                        request.into(SplashImageTarget(callback, activity))
                    }
                }
            } catch (e: Throwable) {
                SnapLogUtils.error(AdvertsResult.SplashAd::class.java, "runSafe", e)
            }
        }
    }
}
