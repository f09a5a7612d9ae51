package app.preview.callback

/**
 * Dispatches a preview video-state integer into [EditSession]'s setter, then passes the
 * mapped state on to `playStateChangedListener`, if one is set.
 *
 * States that match no [EditSession.PreviewState] are ignored.
 */
internal fun EditSession.applyVideoState(musesState: Int) {
    // Duplicate state values resolve to the first declared entry.
    val mapped = EditSession.PreviewState.entries.firstOrNull { it.state == musesState } ?: return
    // Stored before the listener is notified.
    setPreviewState(mapped)
    playStateChangedListener?.invoke(mapped)
}
