/*
 * Reacts to a permission result by asking each local media page under the select fragment to check
 * storage permission and, if it is granted, rescan media.
 */
package app.template.clips.ui;

import android.support.v4.app.Fragment;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

final class FragmentPermissionConsumer<T> implements Consumer<Boolean> {
    FragmentPermissionConsumer(TemplateSelectMediaFragment outer) {
        this.fragment = outer;
    }

    /**
     * The Boolean result is never read. Each child re-checks through hasPermission, so after a
     * denial its list simply stays unloaded.
     */
    @Override
    public final void accept(Boolean it) {
        Iterator iterator = TemplateSelectMediaFragment.getChildFragments(this.fragment).iterator();

        // The inner loops skip null entries and fragments of any other type. The outer loop
        // returns once the iterator is exhausted.
        while (true) {
            Fragment fragment;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    fragment = (Fragment) iterator.next();
                } while (fragment == null);
            } while (!(fragment instanceof TemplateLocalMediaFragment));

            ((TemplateLocalMediaFragment) fragment).checkPermissionAndRequestIfNeed();
        }
    }

    final TemplateSelectMediaFragment fragment;
}
