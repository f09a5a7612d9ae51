package app.template2

import com.iqiyi.snap.utils.CoroutineUtil
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * 下载成功后拷贝模板文件并读取模板，然后在主线程通知结果
 */
internal suspend fun TemplateCallbackRelay.downloadSuccess() {
    // An IOException yields null, which sends the result to errorTemplate on the main context.
    val file = try {
        TemplateCache.instance.copyFile(parentFile, templateFile)
        // Points the shared ref at template.json inside the template directory, where readTemplate
        // reads it.
        jsonFile.element = File(templateFile, "template.json")
        TemplateCache.instance.readTemplate(jsonFile.element)
    } catch (e: IOException) {
        e.printStackTrace()
        TemplateCache.instance.notifyFailure()
        null
    }
    if (file != null) {
        withContext(CoroutineUtil.mainContext) {
            initTemplate()
        }
    } else {
        withContext(CoroutineUtil.mainContext) {
            errorTemplate()
        }
    }
}
