/*
 * Builds an editing timeline from a parsed template plus a list of user-supplied clips, pushing
 * every clip, filter and transition into the MusesFacade. Construction indexes the template's
 * resources by id and records which of them are mutable. buildTimeline then walks the tracks,
 * handling effect, text, audio and video segments, and only after all video clips exist does it
 * apply each clip's extra transition or filter references. Text segments are only collected, so
 * applySubtitles must run after buildTimeline to render them as PNG image clips. replaceVideoClip
 * changes the source of a clip that buildTimeline already placed.
 */
package app.template

import android.view.ViewGroup
import ar.ixvenex.FilterManager
import app.preview.callback.MusesFacade
import app.model.ImageEffect as KeyframeAnimation
import app.parser.ContentTypeParser
import app.snapshot.SnapLog
import app.snapshot.UuidGenerator
import com.iqiyi.snap.utils.ImageUtil
import video.effect.model.AudioClip
import video.effect.model.BubbleEntry
import video.effect.model.ClipInfo
import video.effect.model.Filter
import video.effect.model.FlyClip
import video.effect.model.ImageEffect
import video.effect.model.IrisClip
import video.effect.model.TransformClip
import app.template.util.TemplateModelKt
import com.iqiyi.inq.musesproxy.ui.widget.StrokeTextView
import com.iqiyi.inq.template.model.Audio
import com.iqiyi.inq.template.model.EditTemplate
import com.iqiyi.inq.template.model.Effect
import com.iqiyi.inq.template.model.Segment
import com.iqiyi.inq.template.model.TemplateClip
import com.iqiyi.inq.template.model.TemplateResource
import com.iqiyi.inq.template.model.TemplateSubtitleClip
import com.iqiyi.inq.template.model.Text
import com.iqiyi.inq.template.model.Transition
import java.io.File
import java.util.Locale

/**
 * localClips is indexed by each video segment's position in its track, so it needs at least as
 * many entries as the longest video track or appendVideoSegments throws IndexOutOfBoundsException.
 */
class TemplateHelper(
    private val core: MusesFacade,
    private val template: EditTemplate,
    private var localClips: List<TemplateClip>,
    templateDir: File
) {

    /**
     * Resource id to resource, filled once from all five resource lists. Blank ids are dropped,
     * and a later duplicate id replaces an earlier one.
     */
    private val resourceMap = mutableMapOf<String, TemplateResource>()

    /**
     * Ids of template resources the user may edit; a text whose id is not in this set becomes an
     * immutable subtitle.
     */
    private val mutableIds = mutableSetOf<String>()

    /**
     * Relative audio paths from the template are resolved against this directory.
     */
    private val workDir = File(templateDir, template.id)

    /**
     * Holds the subtitle PNG snapshots; it is created on demand in applySubtitles.
     */
    private val cacheDir = File(workDir, "cache")

    /**
     * Nothing in this class reassigns it, so every clip position, range, thumbnail and effect call
     * uses track 0.
     */
    private var currentTrackIndex = 0

    /**
     * Overwritten by each audio segment, so it ends up holding the last audio clip of the last
     * audio track.
     */
    private var lastAudioClip: AudioClip? = null

    /**
     * Video clips in the order buildTimeline added them; replaceVideoClip uses positions in this
     * list.
     */
    private val videoClips = mutableListOf<ClipInfo>()

    /**
     * Filled only by text segments; applySubtitles reads it, and getSubtitleClips hands out this
     * same list, so callers see later additions.
     */
    private val subtitleClips = mutableListOf<TemplateSubtitleClip>()

    /**
     * Runs before any public call, so resourceMap and mutableIds are ready when buildTimeline
     * looks segments up.
     */
    init {
        logMessage("init, url: ${template.zipUrl}")
        initResources()
    }

    fun getSubtitleClips(): List<TemplateSubtitleClip> {
        return subtitleClips
    }

    private fun logMessage(message: String) {
        SnapLog.debug("TemplateHelper $message")
    }

    /**
     * Returning Nothing lets a missing required duration sit on the right of ?: and abort with
     * IllegalStateException.
     */
    private fun throwBadTemplate(): Nothing {
        throw IllegalStateException("bad template json.")
    }

    private fun initResources() {
        val resources = mutableListOf<TemplateResource>()

        // Each list may be null and is then skipped; the order decides which resource wins when
        // ids collide.
        template.resources?.audios?.also { resources.addAll(it) }
        template.resources?.videos?.also { resources.addAll(it) }
        template.resources?.texts?.also { resources.addAll(it) }
        template.resources?.transitions?.also { resources.addAll(it) }
        template.resources?.effects?.also { resources.addAll(it) }

        resourceMap.putAll(toResourceMap(resources))

        // A mutable resource with a null id is recorded as the empty string rather than skipped.
        template.settings?.mutableSettings?.mutableResources
            ?.map { it.id ?: "" }
            ?.run { mutableIds.addAll(this.toSet()) }

        logMessage("initResources, ${localClips.size} local clips, ${resourceMap.size} materials, ${mutableIds.size} mutable materials")
    }

    /**
     * toMap keeps the last pair for a key: two resources with id "a" leave only the second in the
     * map.
     */
    private fun toResourceMap(resources: List<TemplateResource>): Map<String, TemplateResource> {
        return resources.asSequence()
            .filter { !it.id.isNullOrBlank() }
            .map { (it.id ?: "") to it }
            .toMap()
    }

    /**
     * A segment whose resId does not resolve to an Audio, or whose Audio has no path, is skipped
     * without logging.
     */
    private fun appendAudioSegments(segment: Segment, index: Int) {
        val audio = resourceMap[segment.resId] as? Audio ?: return
        val path = audio.path ?: return
        val audioClip = createAudioClip(segment, path)
        logMessage("appendAudioSegments, audio($index): ${audioClip.startTime} ~ ${audioClip.endTime}, path: ${audioClip.path}")
        lastAudioClip = audioClip
        core.addListener(audioClip)
    }

    /**
     * A missing volume falls back to 50. If trackTimeRange is absent, the clip keeps AudioClip's
     * default times.
     */
    private fun createAudioClip(segment: Segment, path: String): AudioClip {
        return AudioClip(1).also { audioClip ->
            audioClip.opacity = segment.volume ?: 50
            audioClip.path = File(workDir, path).absolutePath

            // Start defaults to 0 but duration is required: start 1500 and duration 3000 give
            // 1500..4500.
            segment.trackTimeRange?.also {
                val start = it.start?.toInt() ?: 0
                val duration = it.duration?.toInt() ?: throwBadTemplate()

                audioClip.startTime = start
                audioClip.endTime = start + duration
            }

            // The resource range also needs a duration whenever it is present.
            segment.resTimeRange?.also {
                val resStart = it.start?.toInt() ?: 0
                val resDuration = it.duration?.toInt() ?: throwBadTemplate()

                audioClip.rotation = resStart
                audioClip.zIndex = resStart + resDuration
            }
        }
    }

    /**
     * A missing track range yields start and duration 0. The same text goes into both content and
     * text, and the style is turned into a category that applySubtitles later reads for colors.
     */
    private fun addSubtitleClip(segment: Segment, text: Text, index: Int) {
        subtitleClips.add(
            TemplateSubtitleClip(
                index = index,
                start = segment.trackTimeRange?.start ?: 0L,
                duration = segment.trackTimeRange?.duration ?: 0L,
                content = text.content,
                text = text.content,
                immutable = text.id !in mutableIds,
                category = ContentTypeParser.INSTANCE.parseType(text.style)
            )
        )
    }

    /**
     * The segment's index within its track selects the matching local clip.
     */
    private fun appendVideoSegments(segment: Segment, index: Int): ClipInfo {
        val videoClip = createVideoClip(segment, localClips[index])
        logMessage("appendVideoSegments, video($index): ${videoClip.startTime} ~ ${videoClip.endTime}, path: ${videoClip.path}")
        core.addClip(videoClip)
        return videoClip
    }

    /**
     * Unlike audio and effects, a video segment needs both track start and duration. The resolved
     * times are also written back into the caller's TemplateClip, and the video type is stored in
     * inPoint, which applyBasicTransition later reads.
     */
    private fun createVideoClip(segment: Segment, behavior: TemplateClip): ClipInfo {
        return ClipInfo.ClipBuilder(behavior.path).build().also { clip ->
            clip.inPoint = TemplateModelKt.videoType(behavior)
            clip.muted = false
            clip.position = currentTrackIndex

            // Without a trackTimeRange, both the ClipInfo and the TemplateClip keep their previous
            // times.
            segment.trackTimeRange?.also {
                val start = it.start?.toInt() ?: throwBadTemplate()
                val duration = it.duration?.toInt() ?: throwBadTemplate()

                clip.startTime = start
                clip.endTime = start + duration

                behavior.startTime = start.toLong()
                behavior.duration = duration.toLong()
            }

            segment.resTimeRange?.also {
                val resStart = it.start?.toInt() ?: 0
                val resDuration = it.duration?.toInt() ?: throwBadTemplate()

                clip.outPoint = resStart
                clip.trackId = resStart + resDuration
            }
        }
    }

    /**
     * The same ClipInfo is removed and reinserted at the same index, so list order and track times
     * stay put and only the source changes. core.setRange is called before the clip is changed and
     * core.insertClip after.
     */
    fun replaceVideoClip(index: Int, clip: TemplateClip) {
        videoClips.removeAt(index).also { videoClip ->
            core.setRange(currentTrackIndex, index)
            videoClip.path = clip.path
            videoClip.outPoint = clip.startTime.toInt()
            // The new span keeps the clip's track length: track 0..3000 and clip.startTime 2000
            // give outPoint 2000 and trackId 5000, the same pair createVideoClip builds from
            // resTimeRange.
            videoClip.trackId = videoClip.outPoint + (videoClip.endTime - videoClip.startTime)
            videoClip.inPoint = TemplateModelKt.videoType(clip)
        }.also {
            videoClips.add(index, it)
            logMessage("replaceVideoClip, video($index): ${it.startTime} ~ ${it.endTime}, path: ${it.path}")
            core.insertClip(index, it)
        }
    }

    /**
     * A segment whose resId does not resolve to an Effect is skipped. If createEffectClip returns
     * null, the log shows null times.
     */
    private fun applyEffectSegments(segment: Segment, index: Int) {
        val effect = resourceMap[segment.resId] as? Effect ?: return
        val imageEffect = createEffectClip(segment, effect)
        logMessage("applyEffectSegments, effect($index): ${imageEffect?.startTime} ~ ${imageEffect?.endTime}, effectId: ${effect.effectId}")
        core.addFilter(imageEffect)
    }

    /**
     * Each created effect gets priority -1. The track start defaults to 0 but the duration is
     * required.
     */
    private fun createEffectClip(segment: Segment, effect: Effect): ImageEffect? {
        return TemplateModelKt.imageEffect(effect)?.also {
            it.priority = -1
        }?.also { that ->
            segment.trackTimeRange?.also {
                val start = it.start?.toInt() ?: 0
                val duration = it.duration?.toInt() ?: throwBadTemplate()

                that.startTime = start
                that.endTime = start + duration
            }
        }
    }

    private fun applyTextSegments(segment: Segment, index: Int) {
        val text = resourceMap[segment.resId] as? Text ?: return
        addSubtitleClip(segment, text, index)
    }

    /**
     * Tracks with a null type are skipped, and unknown types match no branch and are ignored.
     */
    fun buildTimeline() {
        // mutableMapOf keeps insertion order; only video segments that have extraResRefs get an
        // entry.
        val params = mutableMapOf<ClipInfo, Pair<Int, List<String>>>()

        template.tracks?.forEach { track ->
            when (track.type ?: return@forEach) {
                "effect" -> track.segments?.forEachIndexed { index, segment -> applyEffectSegments(segment, index) }
                "text" -> track.segments?.forEachIndexed { index, segment -> applyTextSegments(segment, index) }
                "audio" -> track.segments?.forEachIndexed { index, segment -> appendAudioSegments(segment, index) }
                "video" -> track.segments
                    ?.forEachIndexed { index, segment ->
                        val clipInfo = appendVideoSegments(segment, index)
                        videoClips.add(clipInfo)

                        segment.extraResRefs?.also {
                            params[clipInfo] = index to it
                        }
                    }
            }
        }

        // The map keeps insertion order, so transitions are applied only after all clips exist.
        // The index is the clip's position in the video track.
        params.entries.forEach { (clipInfo, entry) ->
            val (index, resIds) = entry
            // Reference ids missing from resourceMap are dropped; the rest keep their listed
            // order.
            val transitions = resIds.mapNotNull { resourceMap[it] }
            transitions.forEach { res ->
                clipInfo.applyTransitionOrEffect(res, index)
            }
        }
    }

    /**
     * Every subtitle is drawn by setting subtitleView and then snapshotting container, not
     * subtitleView itself. Each call writes new randomly named files, so repeated calls add more
     * PNGs to the cache.
     */
    fun applySubtitles(subtitleView: StrokeTextView, container: ViewGroup) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        subtitleClips.forEach { clip ->
            val cacheFile = File(cacheDir, "PNG-${UuidGenerator.generateUuid().uppercase(Locale.CHINA)}")
            // 空白字幕显示为空字符串，且不套用样式
            subtitleView.text = clip.text?.takeIf { it.isNotBlank() }?.also {
                // Colors and background are only set when a category exists. Otherwise, as with
                // blank text, the view keeps whatever style the previous subtitle set.
                clip.category?.also { category ->
                    subtitleView.setStrokeColor(category.strokeColor)
                    subtitleView.setTextColor(category.textColor)
                    subtitleView.setBackgroundResource(category.backgroundResId)
                }
            } ?: ""
            ImageUtil.saveViewToFile(container, cacheFile.absolutePath)
            // The Long start and duration are narrowed to Int: start 2000 and duration 1500 give
            // 2000..3500.
            val start = clip.startTime.toInt()
            val end = start + clip.duration.toInt()
            logMessage("applySubtitles, subtitle(${clip.index}): $start ~ $end, len: ${cacheFile.length()}, path: $cacheFile")
            core.addImageClip(cacheFile.absolutePath, start, end)
        }
    }

    /**
     * Resources that are neither Transition nor Effect are ignored.
     */
    private fun ClipInfo.applyTransitionOrEffect(resource: TemplateResource, index: Int) {
        when (resource) {
            is Transition -> applyTransition(resource, index)
            is Effect -> applyEffect(resource, index)
        }
    }

    /**
     * Any other type or effectId adds nothing. Entry transitions start at the clip's own start,
     * while the "transition" family is placed around its end.
     */
    private fun ClipInfo.applyTransition(transition: Transition, index: Int) {
        when (transition.type) {
            "transition_in" -> when (transition.effectId) {
                "transition_in_zoom_out" -> applyZoomOutTransition(transition, index)
                "transition_in_zoom_in" -> applyZoomInTransition(transition, index)
                "transition_in_fly" -> applyTransitionInFly(transition, index)
                else -> return
            }

            "transition" -> when (transition.effectId) {
                "transition_fade" -> applyFadeTransition(transition, index)
                "transition_iris" -> applyIrisTransition(transition, index)
                "transition_zoom" -> applyZoomTransition(transition, index)
                "transition_push", "transition_blend", "transition_cover", "transition_slide" -> applyBasicTransition(transition, index)
                else -> return
            }
        }
    }

    /**
     * Without a duration, 1000 ms is used. The keyframes start at the clip's startTime; the
     * zoom-in variant differs only in its first two pairs.
     */
    private fun ClipInfo.applyZoomOutTransition(transition: Transition, index: Int) {
        val duration = transition.duration ?: 1000
        KeyframeAnimation.Zoom(
            2f to 1f,
            2f to 1f,
            1f to 0f,
            duration.toFloat()
        ).also {
            logMessage("applyTransitionInZoomOut, video($index): ${transition.effectId}, $startTime ~ ? ($duration ms)")
            core.addZoomKeyframes(it, startTime, duration)
        }
    }

    private fun ClipInfo.applyZoomInTransition(transition: Transition, index: Int) {
        val duration = transition.duration ?: 1000
        KeyframeAnimation.Zoom(
            0.5f to 1f,
            0.5f to 1f,
            1f to 0f,
            duration.toFloat()
        ).also {
            logMessage("applyTransitionInZoomIn, video($index): ${transition.effectId}, $startTime ~ ? ($duration ms)")
            core.addZoomKeyframes(it, startTime, duration)
        }
    }

    /**
     * The fly filter spans the whole clip from startTime to endTime, so the duration is only
     * logged. A missing direction becomes 0.
     */
    private fun ClipInfo.applyTransitionInFly(transition: Transition, index: Int) {
        val duration = transition.duration ?: 1000
        FlyClip().also {
            it.startTime = startTime
            it.endTime = endTime
            it.type = transition.direction ?: 0
        }.also {
            logMessage("applyTransitionInFlyIn, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} ($duration ms)")
            core.addFilter(it)
        }
    }

    /**
     * Half the duration lies on each side of the clip end: duration 1000 and endTime 5000 give
     * FadeOut 4500..5000 and FadeIn 5000..5500.
     */
    private fun ClipInfo.applyFadeTransition(transition: Transition, index: Int) {
        val duration = transition.duration ?: 1000

        // Float division followed by toInt truncates: duration 1001 gives an overlap of 500.5 and
        // a FadeOut start of 4499.
        val overlap = duration / 2f

        TransformClip().also {
            it.startTime = (endTime - overlap).toInt()
            it.endTime = endTime
            it.type = "FadeOut"
        }.also {
            logMessage("applyFadeTransition, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} (${it.duration} ms)")
            core.addFilter(it)
        }

        TransformClip().also {
            it.startTime = endTime
            it.endTime = (endTime + overlap).toInt()
            it.type = "FadeIn"
        }.also {
            logMessage("applyFadeTransition, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} (${it.duration} ms)")
            core.addFilter(it)
        }
    }

    /**
     * Same split as the fade, using ZoomOut before the clip end and ZoomIn after it.
     */
    private fun ClipInfo.applyZoomTransition(transition: Transition, index: Int) {
        val duration = transition.duration ?: 1000

        val overlap = duration / 2f

        TransformClip().also {
            it.startTime = (endTime - overlap).toInt()
            it.endTime = endTime
            it.type = "ZoomOut"
        }.also {
            logMessage("applyZoomTransition, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} (${it.duration} ms)")
            core.addFilter(it)
        }

        TransformClip().also {
            it.startTime = endTime
            it.endTime = (endTime + overlap).toInt()
            it.type = "ZoomIn"
        }.also {
            logMessage("applyZoomTransition, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} (${it.duration} ms)")
            core.addFilter(it)
        }
    }

    /**
     * Centered on the clip end over the full duration: duration 800 and endTime 5000 give
     * 4600..5400.
     */
    private fun ClipInfo.applyIrisTransition(transition: Transition, index: Int) {
        IrisClip().also {
            it.shapeType = 0
            it.orientation = 0
        }.also {
            val duration = transition.duration ?: 1000
            val start = (endTime - duration / 2f).toInt()
            logMessage("applyIrisTransition, video($index): ${transition.effectId}, $start ~ ${start + duration} ($duration ms)")
            core.setTransition(it, start, start + duration)
        }
    }

    /**
     * The inPoint set from videoType chooses the BubbleEntry argument: 0 maps to 1, 1 maps to 2,
     * anything else to 0.
     */
    private fun ClipInfo.applyBasicTransition(transition: Transition, index: Int) {
        // 按片段的视频类型选择转场类型
        BubbleEntry(
            when (inPoint) {
                0 -> 1
                1 -> 2
                else -> 0
            }
        ).also {
            // also is inline, so this return leaves applyBasicTransition: an unmapped transition
            // type requests no thumbnail.
            it.effectType = TemplateModelKt.transitionType(transition) ?: return
            it.duration = transition.duration ?: 1000
            val halfDuration = it.duration / 2f
            // Centered on the clip end: duration 1000 and endTime 6000 give 5500..6500.
            it.startTime = (endTime - halfDuration).toInt()
            it.endTime = it.startTime + it.duration
            transition.direction?.also { direction -> it.direction = direction }
        }.also {
            logMessage("applyBasicTransition, video($index): ${transition.effectId}, ${it.startTime} ~ ${it.endTime} (${it.duration} ms)")
            core.requestThumbnail(currentTrackIndex, index, it)
        }
    }

    /**
     * Only effects of type "filter" are applied; other types are ignored.
     */
    private fun applyEffect(effect: Effect, index: Int) {
        when (effect.type) {
            "filter" -> applyFilter(effect, index)
        }
    }

    private fun applyFilter(effect: Effect, index: Int) {
        Filter(1).also {
            // The "filter_" prefix is stripped before the lookup, so "filter_warm" looks up
            // "warm". A null effectId passes null.
            it.text = FilterManager.getZipPath(effect.effectId?.removePrefix("filter_"))
            // A missing value gives full alpha 1.
            it.alpha = effect.value?.toFloat() ?: 1f
        }.also {
            logMessage("applyFilter, video($index): ${it.trackIndex}, path: ${it.text}")
            // The filter is attached to the clip at this video-track index on the current track.
            core.addEffect(currentTrackIndex, index, it, false)
        }
    }

}
