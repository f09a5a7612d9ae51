/*
 * Underline span whose draw step turns underlining off, so styled text shows no underline.
 */
package com.iqiyi.snap.ui.usercenter;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setUnderlineText(false);
    }
}
