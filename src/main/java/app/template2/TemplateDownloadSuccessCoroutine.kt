/*
 * Runs on completion of a download. It copies cacheFile into templateFile, points the relay's
 * ObjectRef at template.json there, and reads the template. It then switches to CoroutineUtil's
 * dispatcher context to report success or failure.
 */
package app.template2

import com.iqiyi.snap.utils.CoroutineUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * The block TemplateCallbackRelay launches on the main dispatcher once the download is done.
 */
internal class TemplateDownloadSuccessCoroutine(private val relay: TemplateCallbackRelay, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        relay.downloadSuccess()
    }
}

/**
 * 下载成功后拷贝模板文件并读取模板，然后在主线程通知结果
 */
internal suspend fun TemplateCallbackRelay.downloadSuccess() {
    val file = try {
        TemplateCache.instance.copyFile(cacheFile, templateFile)
        @Suppress("UNCHECKED_CAST")
        val jsonFile = scope as kotlin.jvm.internal.Ref.ObjectRef<File>
        jsonFile.element = File(templateFile, "template.json")
        TemplateCache.instance.readTemplate(jsonFile.element)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
    // A null from the catch, or from readTemplate itself, takes the failure path.
    if (file != null) {
        withContext(CoroutineUtil.dispatcherContext()) {
            initTemplate()
        }
    } else {
        withContext(CoroutineUtil.dispatcherContext()) {
            errorTemplate()
        }
    }
}
