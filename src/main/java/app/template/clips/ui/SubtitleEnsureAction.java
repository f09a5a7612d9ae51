/*
 * Zero-argument Kotlin function run for the subtitle input fragment that tracks the vertical
 * position of the input.
 */
package app.template.clips.ui;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.ext.FragmentExtensionsKt;
import com.iqiyi.snap.utils.ViewUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SubtitleEnsureAction extends Lambda<Unit> implements Function0<Unit> {
    final TemplateSubtitleInputFragment host;

    SubtitleEnsureAction(TemplateSubtitleInputFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public Unit invoke() {
        applyLayoutWidth();
        return Unit.INSTANCE;
    }

    public final void applyLayoutWidth() {
        // The threshold is 50 dp converted to pixels through the application instance.
        int threshold = ViewUtil.dpToPx(SnapApplication.getInstance(), 50.0f);
        // The first run, with no recorded position, only records the input's current y; later runs
        // launch KeyboardHeightTask through launchUI with the threshold.
        if (TemplateSubtitleInputFragment.lastInputYOf(host) == 0) {
            TemplateSubtitleInputFragment.setLastInputYOf(host,
                    TemplateSubtitleInputFragment.inputYOf(host));
        } else {
            FragmentExtensionsKt.launchUI(host, null, new KeyboardHeightTask(this, threshold, null), 1, null);
        }
    }
}
