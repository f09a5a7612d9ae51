/*
 * Prepares a directory named after the template id under the app's external "template" files
 * directory. It stops early if template.json is already there; otherwise it records the id as the
 * last template and downloads the zip into that directory.
 */
package app.template2

import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import com.iqiyi.snap.utils.FileDownloader
import java.io.File
import kotlin.jvm.internal.Ref

internal fun downloadTemplateFiles(template: TemplateBean) {
    val snapApplication = SnapApplication.getInstance()
    // Returns without doing anything when the external files directory is unavailable, because
    // getExternalFilesDir returned null.
    val baseDir = snapApplication.getExternalFilesDir("template") ?: return
    val templateFile = File(baseDir.absolutePath + File.separator + template.id.toString())
    if (!templateFile.exists()) {
        templateFile.mkdirs()
    }
    // Held in a Ref, so the relay receives a mutable holder whose element can be reassigned after
    // the download.
    val jsonFile = Ref.ObjectRef<File>()
    jsonFile.element = File(templateFile, "template.json")
    // 存在 json 说明已经下载过
    if (jsonFile.element.exists()) return
    val parentFile = File(templateFile, "${template.id.toString()}.zip")
    TemplateCache.instance.setLastTemplateId(template.id)
    FileDownloader.downloadFile(
        template.templateUrl,
        parentFile.absolutePath,
        TemplateCallbackRelay(parentFile, templateFile, jsonFile)
    )
}
