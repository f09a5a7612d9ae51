/*
 * Reacts to each edit of the subtitle input: warns at the length limit, updates the
 * remaining-character counter, adjusts the field's padding and passes the trimmed text with the
 * fragment's clip to its callback.
 */
package app.template.clips.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.iqiyi.snap.R

class SubtitleTextWatcher(private val owner: TemplateSubtitleInputFragment): TextWatcher {
    override fun afterTextChanged(s: Editable) {
                // The toast fires only when the length equals 42 exactly.
                if(s.length == 42) {
                    owner.showToast(R.string.template_edit_input_max)
                }

                // E.g. 30 characters shows "12".
                owner.countTextView?.text = (42 - s.length).toString()

                // Whitespace-only text counts as blank and also hides the counter.
                owner.countTextView?.visibility = if(s.isBlank()) View.INVISIBLE else View.VISIBLE

                owner.inputEditText?.let { editText ->
                    with(owner) { applyPadding(editText, s.toString().length > 15) }
                }

                // The callback gets trimmed text, while the counter and padding use the untrimmed
                // length.
                owner.textCallback?.invoke(owner.clip, s.toString().trim())
            }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
