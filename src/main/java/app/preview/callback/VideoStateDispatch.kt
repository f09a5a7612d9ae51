package app.preview.callback

/**
 * Dispatches a preview video-state integer into [EditSession]'s setter, then passes the
 * mapped state on to `playStateChangedListener`, if one is set.
 *
 * States that match no [EditSession.PreviewState] are ignored.
 */
internal fun EditSession.applyVideoState(musesState: Int) {
    // Duplicate state values resolve to the first declared entry.
    val mapped = EditSession.PreviewState.values().firstOrNull { it.state == musesState } ?: return
    // Stored before the listener is notified.
    setPreviewState(mapped)
    playStateChangedListener?.invoke(mapped)
}

/**
 * The block the previewer callback launches on the main dispatcher for each state it reports.
 */
internal class VideoStateDispatch(private val session: EditSession, private val musesState: Int, completion: kotlin.coroutines.Continuation<Unit>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        session.applyVideoState(musesState)
    }
}
