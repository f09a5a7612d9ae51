package app.template.clips.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.abs

class KeyboardHeightTask(private val scope: CoroutineScope, private val action: SubtitleEnsureAction, private val deltaThreshold: Int): CoroutineScope by scope {
    private val f = action.fragment
    suspend fun run() {
        // The 200 ms wait lets the layout settle before inputY is read.
        delay(200)
                val cur = f.inputY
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
                        f.onKeyboardHidden()
                    }
                }

    }
}
