/*
 * Rx consumer that ignores the emitted item and routes each emission to the select fragment's
 * back-press handling.
 */
package app.template.clips.ui;

import io.reactivex.functions.Consumer;

final class PermissionCheckConsumer<T> implements Consumer<Object> {
    final TemplateSelectMediaFragment fragment;

    @Override
    public final void accept(Object it) {
        fragment.handleBackPressed();
    }

    PermissionCheckConsumer(TemplateSelectMediaFragment fragment) {
        this.fragment = fragment;
    }
}
