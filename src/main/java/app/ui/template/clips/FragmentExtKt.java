/*
 * Static helpers that add or remove tagged fragments in a FragmentManager. showFragment adds a
 * fragment to a container only when it is not yet added, and records a back stack entry named by
 * its tag. hideFragment pops that entry when one carries the tag, and otherwise just hides the
 * fragment.
 */
package app.ui.template.clips;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentExtKt {

    public static final void showFragment(FragmentManager fm, int containerViewId, Fragment fragment, String tag) {
        // The isAdded guard stops a repeated show call from adding the same instance twice.
        if(!fragment.isAdded()){
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerViewId, fragment, tag);
            // The entry name equals the tag, which is what hideFragment's loop matches on.
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public static final void hideFragment(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if(fragment!=null){
            // One shown by showFragment leaves with its back stack entry, so back pops no stale one.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                    // The inclusive flag pops the newest entry with this name plus every entry
                    // above it. popBackStack is asynchronous, so the fragment leaves on the next
                    // pass of the manager.
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
            // Reached only when no back stack entry has the tag. The fragment stays added, only
            // hidden.
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
    }
}
