/*
 * Lazily supplies a ColorDrawable in the colorAlpha60 resource color. It is built from the
 * application context, so it works without any Activity, and one shared instance serves every
 * caller.
 */
package app.template.clips.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Alpha60ColorProvider extends Lambda<ColorDrawable> implements Function0<ColorDrawable> {
    public static final Alpha60ColorProvider INSTANCE = new Alpha60ColorProvider();

    @Override
    public final ColorDrawable invoke() {
        Application application = SnapApplication.getInstance();
        Context context = application.getApplicationContext();
        return ColorDrawables.colorDrawable(context, R.color.colorAlpha60);
    }

    Alpha60ColorProvider() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }
}
