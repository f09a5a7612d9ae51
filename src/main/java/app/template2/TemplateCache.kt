/*
 * Keeps an in-memory list of the first few server templates, reads and checks templates unpacked
 * under the app's external "template" directory, and starts background downloads. A weakly held
 * ResultCallback and lastTemplateId are shared with the download path, which reaches them through
 * the static members. Both notify methods clear lastTemplateId before calling the callback. A
 * template counts as present only if its directory, its template.json and every resource file it
 * still needs exist.
 */
package app.template2

import com.google.gson.Gson
import com.iqiyi.inq.template.model.EditTemplate
import app.template.util.TemplateModelKt
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.ext.ResponseExtKt
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Response
import com.iqiyi.snap.service.data.bean.ResponseBean
import app.net.api.TemplateRepository
import com.iqiyi.snap.service.data.bean.common.ListBean
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import com.iqiyi.snap.utils.FileUtil2
import com.iqiyi.snap.utils.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * Delegates to downloadTemplateFiles with the same bean.
 */
private suspend fun downloadTemplateCoroutine(template: TemplateBean) {
    downloadTemplateFiles(template)
}

object TemplateCache {

    // The download relay reaches the cache and its callback through these.
    @JvmField
    val instance: TemplateCache = this

    @JvmStatic
    fun notifyFailure(cache: TemplateCache) = cache.resetAndNotifyFailure()

    @JvmStatic
    fun getCallback(cache: TemplateCache): WeakReference<ResultCallback>? = cache.callback
    

    /**
     * Filled by loadTemplates and never cleared here, so once set, later calls skip the network.
     */
    private var templates: List<TemplateBean>? = null

    /**
     * Held weakly so a registered screen can still be collected; setCallback replaces any earlier
     * one.
     */
    private var callback: WeakReference<ResultCallback>? = null

    private var lastTemplateId: Long? = null

    

    fun getLastTemplateId() = lastTemplateId

    fun setLastTemplateId(id: Long?) {
        lastTemplateId = id
    }

    /** Unpacks the downloaded template zip into the template's directory. */
    fun copyFile(zipFile: File, templateDir: File) = unzip(zipFile, templateDir)

    /**
     * Read and parse exceptions reach the caller, unlike in loadLocalTemplate and
     * isTemplateDownloaded, which catch them.
     */
    fun readTemplate(jsonFile: File): EditTemplate? = parseTemplateFile(jsonFile)

    fun notifyFailure() = resetAndNotifyFailure()

    fun notifySuccess() = resetAndNotifySuccess()

    fun setCallback(callback: WeakReference<ResultCallback>) {
        this.callback = callback
    }

    fun removeCallback() {
        callback = null
    }

    private fun resetAndNotifyFailure() {
        lastTemplateId = null
        callback?.get()?.onStart()
    }

    private fun resetAndNotifySuccess() {
        lastTemplateId = null
        callback?.get()?.onError()
    }

    private fun unzip(file: File, destDir: File) {
        FileUtil2.unzip(file.absolutePath, destDir.absolutePath)
    }

    // -------------------------------- parse ----------------------------------

    private fun parseTemplateFile(file: File): EditTemplate? {
        // Surrounding whitespace is trimmed first; Gson returns null for empty input.
        val jsonFile = file.readText().trim()
        return Gson().fromJson(jsonFile, EditTemplate::class.java)
    }

    

    

    // ---------------------------- public ---------------------------------------
    /**
     * 获取模板存放的目录
     */
    private fun getTemplateDir(): File? {
        // Null when external storage is unavailable; callers then treat the template as absent.
        return SnapApplication.getInstance().getExternalFilesDir("template")
    }

    /**
     * page and size are passed through; the other two fetchTemplates arguments are fixed at 2 and
     * 0.
     */
    suspend fun fetchTemplateList(page: Int = 1, size: Int = 10): ListBean<TemplateBean>? {
        @Suppress("UNCHECKED_CAST")
        val response = suspendCoroutineUninterceptedOrReturn<Response<ResponseBean<ListBean<TemplateBean>>>> { c -> TemplateRepository.instance.fetchTemplates(page, size, 2, 0, c) }
        // Data is returned only when both the HTTP status and the body's own success check pass; a
        // missing body counts as failure.
        return if(response.isSuccessful && response.body()?.let { ResponseExtKt.isSuccessful(it) } == true) {
            response.body()?.data
        } else {
            null
        }
    }

    //获取模板列表，优先从缓存中获取
    suspend fun loadTemplates(): List<TemplateBean>? {
        //缓存中有数据直接返回
        if (templates != null) {
            return templates
        }

        //从服务端拉取最新的数据
        val listBean = fetchTemplateList(1, 3)
        val cloudTemplates = listBean?.content

        //服务端的数据不为空，取前三个赋值给缓存
        if (cloudTemplates != null) {
            // Only the first three are cached; this first call returns the list as received.
            templates = cloudTemplates.take(3)
            return cloudTemplates
        }

        // Nothing is cached on failure, so the next call fetches again.
        return null
    }

    /** Cover URLs of the first templates, for the template entrance slides. */
    suspend fun fetchTemplateSliceCover(): List<String>? = loadTemplates()?.mapNotNull { it.coverUrl }

    //下载模板，因为是挂起函数，所以要在子协程中调用
    fun downloadTemplate(template: TemplateBean) {
        // Beans without an id or URL are ignored without any callback.
        if (template.id == null || template.templateUrl.isNullOrEmpty()) {
            return
        }

        // The returned Job is discarded, so callers cannot cancel or await the download.
        GlobalScope.launch(Dispatchers.IO) {
            downloadTemplateCoroutine(template)
        }
    }

    //加载模板，需要确保模板存在，否则返回null
    fun loadLocalTemplate(template: TemplateBean?): EditTemplate? {
        if (template == null) {
            return null
        }

        val templateId = template.id ?: return null

        val dir = getTemplateDir() ?: return null

        // The directory is named by id, e.g. id 1001 gives <template dir>/1001.
        val templateDir = File(dir, templateId.toString()).takeIf { it.exists() } ?: return null

        if (!File(templateDir, "template.json").exists()) {
            return null
        }

        // A malformed template.json is treated as no local template, as in isTemplateDownloaded.
        val editTemplate = try {
            parseTemplateFile(File(templateDir, "template.json"))
        } catch (e: Exception) {
            null
        } ?: return null
        // zipUrl comes from the bean, not from the stored JSON.
        editTemplate.zipUrl = template.templateUrl

        return editTemplate
    }

    fun isTemplateDownloaded(template: TemplateBean?): Boolean {
        template ?: return false

        val templateId = template.id ?: return false

        val templateUrl = template.templateUrl
        if(templateUrl.isNullOrEmpty()) {
            return false
        }

        val path = getTemplateDir() ?: return false

        // Same <template dir>/<id> layout as loadLocalTemplate.
        val unzipDir = File(path.absolutePath + File.separator + templateId)
        if(!unzipDir.exists()) {
            return false
        }

        val templateJson = File(unzipDir, "template.json")
        if(!templateJson.exists()) {
            return false
        }

        //解析失败时视为未下载
        val editTemplate = try {
            parseTemplateFile(File(unzipDir, "template.json"))
        } catch (t: Throwable) {
            null
        } ?: return false

        //收集本地所有需要的资源
        val localResRequired = TemplateModelKt.resourceIdPathMap(editTemplate)

        //去掉模板用不着，但是之前下载到本地的了
        val remainingRes = LinkedHashMap<String, String?>()
        // Keeps only entries whose id is absent from mutableResourceIds; that list is rebuilt for
        // each entry, and null counts as empty.
        localResRequired.forEach { (fromIs, path) ->
            //本地已经存在的资源的 id 列表
            val localUnzippedResIds: MutableList<String> = TemplateModelKt.mutableResourceIds(editTemplate) ?: mutableListOf()
            if (!localUnzippedResIds.contains(fromIs)) {
                remainingRes[fromIs] = path
            }
        }

        //剩下的资源路径不为空的，都要在本地存在且不为空文件
        val needToDownloadLocalPathList = remainingRes.filter { !it.value.isNullOrEmpty() }.values

        // Each remaining non-empty path must name a non-empty file under the unpacked directory;
        // with nothing left to check, all returns true.
        return needToDownloadLocalPathList.all {
            val file = File(unzipDir, it)
            file.exists() && file.length() != 0L
        }
    }
}
