/*
 * Progress callback for the second half of a video export. It maps an integer i to a label of i *
 * 0.5 + 50 percent and a cover progress of i / 200 + 0.5, so 0 gives 50% and 100 gives 100%. The
 * view is reached through the coroutine's owner fragment.
 */
package app.edit.publish.flow;

import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UploadProgressHalfLambda extends Lambda implements Function1 {
    final ExportVideoCoroutine owner;
    
    UploadProgressHalfLambda(ExportVideoCoroutine coroutine) {
        super(1);
        owner = coroutine;
    }

    @Override
    public Object invoke(Object obj) {
        updateProgressHalf(((Number)obj).intValue());
        return Unit.INSTANCE;
    }

    public final void updateProgressHalf(int i) {
        TextView textview = (TextView)owner.owner.findCachedView(ViewIdResources.txtProgress);
        Intrinsics.checkExpressionValueIsNotNull(textview, "txtProgress");
        StringBuilder stringbuilder = new StringBuilder();
        double d = i;
        Double.isNaN(d);
        // Example: i = 40 shows 40 * 0.5 + 50 = 70.0%. The value is appended as a double, so it
        // always carries a decimal, and i = 41 shows 70.5%.
        stringbuilder.append(d * 0.5D + 50.0D);
        stringbuilder.append("%");
        textview.setText((CharSequence)stringbuilder.toString());
        float f = (float)i / 200.0F + 0.5F;
        Float float1;
        // Progress only moves forward. i = 40 gives 40 / 200 + 0.5 = 0.7, which is applied only if
        // it is above the current progress, so a repeated or lower value leaves the image alone.
        if(f > ((ProgressImageView)owner.owner.findCachedView(ViewIdResources.imgCover)).getProgress())
            float1 = Float.valueOf(f);
        else
            float1 = null;
        if(float1 != null) {
            float f1 = float1.floatValue();
            ((ProgressImageView)owner.owner.findCachedView(ViewIdResources.imgCover)).setProgress(f1);
        }
    }

}
