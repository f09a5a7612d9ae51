/*
 * After a short delay, focuses the fragment's input field if it exists and asks the input method
 * to show the soft keyboard for the fragment's activity.
 */
package app.template.clips.ui

import com.velreren.baselib.utils.device.InputMethodUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ShowSoftInputTask(private val scope: CoroutineScope, private val fragment:TemplateSubtitleInputFragment): CoroutineScope by scope {
    suspend fun run() {
        //稍等片刻后让输入框获取焦点并弹出软键盘
                delay(10)

                fragment.inputEditText?.requestFocus()
                InputMethodUtils.showSoftInput(fragment.activity)

    }
}
