package app.ui.template.clips;

import android.support.v4.app.F;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;

public final class FragmentExtKt {

    /**
     * This does nothing when the fragment check fails.
     */
    public static final void showFragment(r fm, int containerViewId, Fragment fragment, String tag) {
        if(!fragment.X()){
            F ft = fm.a();
            ft.a(containerViewId, fragment, tag);
            ft.a((String)null);
            ft.a();
        }
    }

    /**
     * A tag no fragment carries does nothing, so hiding a tab never shown has no effect.
     */
    public static final void hideFragment(r fm, String tag) {
        Fragment fragment = fm.a(tag);
        if(fragment!=null){
            F ft = fm.a();
            ft.d(fragment);
            ft.a((String)null);
            ft.a();
        }
    }
}
