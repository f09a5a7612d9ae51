/*
 * Progress callback for the first half of a video export. An integer i becomes a label of i * 0.5
 * percent and a cover progress of i / 200, so 100 gives 50% and 0.5, where
 * UploadProgressHalfLambda takes over.
 */
package app.edit.publish.flow;

import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UploadProgressLambda extends Lambda implements Function1 {
    final ExportVideoCoroutine owner;
    
    UploadProgressLambda(ExportVideoCoroutine coroutine) {
        super(1);
        owner = coroutine;
    }

    @Override
    public Object invoke(Object obj) {
        updateProgress(((Number)obj).intValue());
        return Unit.INSTANCE;
    }

    public final void updateProgress(int i) {
        TextView textview = (TextView)owner.owner.findCachedView(ViewIdResources.txtProgress);
        Intrinsics.checkExpressionValueIsNotNull(textview, "txtProgress");
        StringBuilder stringbuilder = new StringBuilder();
        double d = i;
        Double.isNaN(d);
        // Example: i = 40 shows 20.0%, and i = 41 shows 20.5%, because the double is appended with
        // its decimal part.
        stringbuilder.append(d * 0.5D);
        stringbuilder.append("%");
        textview.setText((CharSequence)stringbuilder.toString());
        float f = (float)i / 200.0F;
        Float float1;
        // i = 40 gives 0.2, which is applied only if it is above the image's current progress, so
        // the bar never moves backwards.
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
