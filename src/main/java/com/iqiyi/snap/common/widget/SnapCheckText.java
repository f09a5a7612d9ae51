package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text that a click checks and unchecks; the selected state follows the checked state, so its
 * text colour and background tell the two apart. onClick runs after the state has changed.
 */
public class SnapCheckText extends AppCompatTextView {
    private boolean checked;
    private Function1<SnapCheckText, Unit> onClick;

    public SnapCheckText(Context context) {
        this(context, null);
    }

    public SnapCheckText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapCheckText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new SnapCheckTextClickListener(this));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public Function1<SnapCheckText, Unit> getOnClick() {
        return onClick;
    }

    public void setOnClick(Function1<SnapCheckText, Unit> onClick) {
        this.onClick = onClick;
    }
}
