/*
 * Removes newline characters from text typed or pasted into the subtitle input, which keeps each
 * subtitle on one line.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.text.InputFilter;
import android.text.Spanned;

class NewlineInputFilter implements InputFilter {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView owner;

    NewlineInputFilter(SubtitleInputView owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
        // 禁止输入换行符
        String text = s.subSequence(start, end).toString();
        // Returning null accepts the input unchanged; otherwise the inserted range is replaced by
        // a copy without newlines.
        return text.indexOf('\n') < 0 ? null : text.replace("\n", "");
    }
}
