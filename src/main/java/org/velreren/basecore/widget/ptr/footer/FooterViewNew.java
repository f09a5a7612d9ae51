/*
 * Footer variant that reapplies the grey label colour after the base setup and computes its height
 * as 53dp on every call instead of reading the footerHeight field.
 */
package org.velreren.basecore.widget.ptr.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.velreren.baselib.utils.display.DensityUtils;

public class FooterViewNew extends FooterView {

    public FooterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupViews(Context context) {
        super.setupViews(context);
        if (label != null) {
            label.setTextColor(0xFF969696);
        }
    }

    @Override
    public int getFooterHeight() {
        // Ignores the footerHeight field, so assigning that field has no effect on this class's
        // height.
        return DensityUtils.dipToPx(getContext(), 53.0F);
    }
}
