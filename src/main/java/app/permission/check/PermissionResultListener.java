/*
 * Turns each permission result into a recheck; the granted value is ignored because
 * requestNextPermission re-reads the actual grants itself.
 */
package app.permission.check;

import io.reactivex.functions.Consumer;

final class PermissionResultListener<T> implements Consumer {
    final CheckPermissionFragment fragment;

    PermissionResultListener(CheckPermissionFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(boolean granted) {
        CheckPermissionFragment.recheckPermissions(this.fragment);
    }

    @Override
    public void accept(Object t) {
        onResult((Boolean) t);
    }
}
