/*
 * Runs two export passes in sequence on the fragment's engine, first to the plain video path and
 * then, after a 10 ms pause and the watermark step, to the watermark path. It signals export start
 * before the first pass and export end after the second, logging each pass's Boolean result.
 */
package app.edit.publish.flow

import com.iqiyi.snap.utils.SnapLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 先导出视频，再导出带水印的视频
 *
 * MusesPublishFragment launches this block; the progress lambdas reach the fragment through owner.
 */
internal class ExportVideoCoroutine(@JvmField val owner: MusesPublishFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MusesPublishFragment.invokeExportStart(owner)
        var res: Boolean = false
        // Passes the continuation to runTask: if runTask returns the suspension marker, the
        // coroutine waits until the engine resumes c; otherwise its return value is used at once.
        // Either result is cast to Boolean.
        res = suspendCoroutineUninterceptedOrReturn { c -> MusesPublishFragment.getEngine(owner).runTask(MusesPublishFragment.getVideoPath(owner), null, UploadProgressLambda(this) as (Int) -> Unit, c) } as Boolean
        SnapLogUtils.debugTagged(TAG, "exportVideo, part1: $res")

        delay(10)
        MusesPublishFragment.invokeAddWaterMark(owner)

        // The second pass starts only after the first has resumed this coroutine, and it reports
        // progress through UploadProgressHalfLambda instead.
        res = suspendCoroutineUninterceptedOrReturn { c -> MusesPublishFragment.getEngine(owner).runTask(MusesPublishFragment.getVideoPathWaterMark(owner), null, UploadProgressHalfLambda(this) as (Int) -> Unit, c) } as Boolean
        SnapLogUtils.debugTagged(TAG, "exportVideo, part2: $res")
        MusesPublishFragment.invokeExportEnd(owner)
    }

    private companion object {
        const val TAG = "MusesPublishFragment"
    }
}
