package app.permission.check;

import d.a.d.e_2;

final class PermissionResultListener<T> implements e_2 {
    final CheckPermissionFragment fragment;

    PermissionResultListener(CheckPermissionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * granted is ignored. Both permissions are read again from the fragment instead.
     */
    public final void onResult(boolean granted) {
        CheckPermissionFragment.recheckPermissions(this.fragment);
    }

    @Override
    public void accept(Object t) {
        onResult((Boolean) t);
    }
}
