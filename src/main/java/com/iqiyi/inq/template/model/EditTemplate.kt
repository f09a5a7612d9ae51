package com.iqiyi.inq.template.model

/**
 * A template as its template.json describes it (Gson fills it): the resources it is made of, which
 * of them the user may replace, and the tracks that place them in time. zipUrl is set after
 * parsing, from where the template was downloaded.
 */
class EditTemplate {
    var id: String? = null
    var zipUrl: String? = null
    var resources: Resources? = null
    var settings: Settings? = null
    var tracks: List<Track>? = null
    /** Whole length of the template in ms. */
    var duration: Long = 0
}

class Resources {
    var audios: List<Audio>? = null
    var videos: List<Video>? = null
    var texts: List<Text>? = null
    var transitions: List<Transition>? = null
    var effects: List<Effect>? = null
}

/** Anything a segment refers to by its id. */
open class TemplateResource {
    var id: String? = null
}

class Audio : TemplateResource() {
    var path: String? = null
}

class Video : TemplateResource() {
    var path: String? = null
}

/** A subtitle; style names its category (see ContentTypeParser). */
class Text : TemplateResource() {
    var content: String? = null
    var style: String? = null
}

/**
 * type is "transition_in" for the way a clip comes in, "transition" between two clips; direction
 * is the side a fly-in comes from; duration in ms.
 */
class Transition : TemplateResource() {
    var effectId: String? = null
    var type: String? = null
    var duration: Int? = null
    var direction: Int? = null
}

class Effect : TemplateResource() {
    var effectId: String? = null
    var type: String? = null
    var value: Float? = null
}

class Settings {
    var canvasSettings: CanvasSettings? = null
    var mutableSettings: MutableSettings? = null
}

/** Size of the picture the template is made for; either may be missing. */
class CanvasSettings {
    var width: Int? = null
    var height: Int? = null
}

class MutableSettings {
    var mutableResources: List<MutableResource>? = null
}

/** A resource the user may replace with own media or text. */
class MutableResource {
    var id: String? = null
}

/** type is "video", "audio", "text" or "effect". */
class Track {
    var type: String? = null
    var segments: List<Segment>? = null
}

/**
 * Places resource resId on its track: trackTimeRange is where on the track, resTimeRange which
 * part of the resource; volume from 0 to 100.
 */
class Segment {
    var resId: String? = null
    var volume: Int? = null
    var trackTimeRange: TimeRange? = null
    var resTimeRange: TimeRange? = null
    var extraResRefs: List<String>? = null
}

/** start and duration in ms. */
class TimeRange {
    var start: Long? = null
    var duration: Long? = null
}
