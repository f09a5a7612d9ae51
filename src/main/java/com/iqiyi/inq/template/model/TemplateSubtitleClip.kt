package com.iqiyi.inq.template.model

import android.graphics.Bitmap
import app.model.VideoCategory

/**
 * A subtitle segment of a template: where it sits on the track, the template's own content and the
 * text the user typed over it. An immutable subtitle is locked: it shows, but cannot be edited.
 */
class TemplateSubtitleClip(
    index: Int,
    start: Long,
    duration: Long,
    val content: String?,
    var text: String?,
    val immutable: Boolean,
    val category: VideoCategory?
) : TemplateClip(index, 0, null, false, start, duration) {
    val locked: Boolean
        get() = immutable

    /** The video frame at the subtitle's start, shown as its cover in the subtitle list. */
    var coverBitmap: Bitmap? = null
}
