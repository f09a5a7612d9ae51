package com.iqiyi.snap.ui.edit.template.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops line breaks from typed or pasted text, so a subtitle stays on one line.
 */
public class NewlineStripFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean hasBreak = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '\n' || c == '\r') {
                hasBreak = true;
                break;
            }
        }
        if (!hasBreak) {
            // null keeps the source as it is
            return null;
        }
        StringBuilder sb = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != '\n' && c != '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
