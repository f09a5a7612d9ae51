/*
 * ViewPager whose dispatchDraw catches exceptions thrown while drawing. When Logger.isDebug() is
 * true they are rethrown; otherwise the tags set through setTags are concatenated with no
 * separator and sent with the exception to Logger and CrashReporter, and drawing of that frame
 * stops there.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.CrashReporter;

/**
 * 防止dispatchDraw 中crash
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                throw e;
            }
            StringBuilder sb = new StringBuilder();
            if(tags!=null){
                for (Object o : tags) {
                    sb.append(o);
                }
            }

            Logger.e(TAG, (Object) e);
            CrashReporter.report(e, TAG, TAG, "3",sb.toString());
        }
    }

    private static final String TAG = "S_ViewPager";

    /**
     * Optional context for crash reports; null sends an empty string.
     */
    private Object[] tags;

    public void setTags(Object... tags) {
        this.tags = tags;
    }

}
