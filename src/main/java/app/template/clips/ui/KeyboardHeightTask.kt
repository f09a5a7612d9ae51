package app.template.clips.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.math.abs

/**
 * The block SubtitleEnsureAction launches once the input's first position is known: it follows
 * the input's position to tell the keyboard coming up from it going down again.
 */
internal class KeyboardHeightTask(private val action: SubtitleEnsureAction, private val deltaThreshold: Int, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    private val f = action.host
    override suspend fun invoke(scope: CoroutineScope) {
        // The 200 ms wait lets the layout settle before inputY is read.
        delay(200)
                val cur = TemplateSubtitleInputFragment.inputYOf(f)
                val old = f.keyboardOffset
                // The smallest non-zero inputY seen is kept as the keyboard-up offset.
                if (cur != 0 && (old == 0 || cur < old)) {
                    //键盘弹出
                    f.keyboardOffset = cur
                } else if (old != 0 && abs(cur - old) >= deltaThreshold) {
                    //键盘↓回缩
                    if (cur > old) {
                        // Only a downward move of at least deltaThreshold counts as hidden.
                        // Smaller jitter is ignored.
                        TemplateSubtitleInputFragment.confirmOf(f)
                    }
                }

    }
}
