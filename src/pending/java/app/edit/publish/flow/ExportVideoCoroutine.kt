package app.edit.publish.flow

import com.iqiyi.snap.utils.LogUtils2
import kotlinx.coroutines.delay

/**
 * 先导出视频，再导出带水印的视频
 */
internal suspend fun MusesPublishFragment.exportVideo() {
    invokeExportStart()
    var res: Boolean = false
    res = engine.runTask(videoPath, progress = UploadProgressLambda(this@exportVideo)) as Boolean
    LogUtils2.debugTagged(logTag, "exportVideo, part1: $res")

    delay(10)
    invokeAddWaterMark()

    // The watermark pass runs after the first pass whatever its result; both results are only
    // logged.
    res = engine.runTask(videoPathWaterMark, progress = UploadProgressHalfLambda(this@exportVideo)) as Boolean
    LogUtils2.debugTagged(logTag, "exportVideo, part2: $res")
    invokeExportEnd()
}
