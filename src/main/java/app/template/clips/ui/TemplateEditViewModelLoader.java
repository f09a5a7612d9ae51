/*
 * Lazily builds a TemplateEditViewModel through NewInstanceFactory, which calls its no-argument
 * constructor. Each invoke returns a fresh instance that no ViewModelStore holds.
 */
package app.template.clips.ui;

import android.arch.lifecycle.ViewModelProvider;

import com.iqiyi.snap.ui.edit.template.viewmodel.TemplateEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TemplateEditViewModelLoader extends Lambda<TemplateEditViewModel> implements Function0<TemplateEditViewModel> {
    public static final TemplateEditViewModelLoader INSTANCE = new TemplateEditViewModelLoader();

    @Override
    public final TemplateEditViewModel invoke() {
        return new ViewModelProvider.NewInstanceFactory().create(TemplateEditViewModel.class);
    }

    TemplateEditViewModelLoader() {
        super(0);
    }
}
