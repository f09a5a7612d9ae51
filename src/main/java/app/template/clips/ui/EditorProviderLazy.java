/*
 * Zero-argument Kotlin function that builds a new ClipTabController over the host fragment's edit
 * view model each time it is invoked.
 */
package app.template.clips.ui;

import app.ui.template.clips.ClipTabController;
import com.iqiyi.snap.ui.edit.template.viewmodel.TemplateEditViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EditorProviderLazy extends Lambda<ClipTabController> implements Function0<ClipTabController> {
    final TemplateEditFragment host;

    EditorProviderLazy(TemplateEditFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public final ClipTabController invoke() {
        // Nothing is cached here: every invoke reads the view model and returns a new controller.
        TemplateEditViewModel model = TemplateEditFragment.getViewModel(host);
        return new ClipTabController(model);
    }
}
