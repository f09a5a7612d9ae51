package app.edit.publish.flow;

import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;

final class UploadProgressLambda extends e.f.b.k_2 implements e.f.a.l {
    final ExportVideoCoroutine owner;
    
    UploadProgressLambda(ExportVideoCoroutine exportvideocoroutine) {
        super(1);
        owner = exportvideocoroutine;
    }

    @Override
    public Object a(Object obj) {
        updateProgress(((Number)obj).intValue());
        return e.z.a;
    }

    /**
     * This is the first half of the overall progress: an input of 100 shows 50.0% and sets the
     * cover to 0.5.
     */
    public final void updateProgress(int i) {
        TextView textview = (TextView)owner.owner.getViewById(ViewIdResources.txtProgress);
        e.f.b.j_2.a(textview, "txtProgress");
        StringBuilder stringbuilder = new StringBuilder();
        double d = i;
        Double.isNaN(d);
        // Appending a double gives text like 18.5% for an input of 37.
        stringbuilder.append(d * 0.5D);
        stringbuilder.append("%");
        textview.setText((CharSequence)stringbuilder.toString());
        float f = (float)i / 200.0F;
        Float float1;
        // Progress only moves forward; a smaller value leaves the cover unchanged.
        if(f > ((ProgressImageView)owner.owner.getViewById(ViewIdResources.imgCover)).getProgress())
            float1 = Float.valueOf(f);
        else
            float1 = null;
        if(float1 != null) {
            float f1 = float1.floatValue();
            ((ProgressImageView)owner.owner.getViewById(ViewIdResources.imgCover)).setProgress(f1);
        }
    }

}
