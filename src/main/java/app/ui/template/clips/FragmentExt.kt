@file:JvmName("FragmentExtKt")

package app.ui.template.clips

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Adds the fragment into the container under the tag, on the back stack so back pops it; a
 * fragment that is already added is left as it is.
 */
fun FragmentManager.showFragment(containerId: Int, fragment: Fragment, tag: String) {
    if (fragment.isAdded) return
    beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss()
}

/**
 * Removes the fragment found under the tag, if any.
 */
fun hideFragment(manager: FragmentManager, tag: String) {
    manager.findFragmentByTag(tag)?.let {
        if ((0 until manager.backStackEntryCount).any { i -> manager.getBackStackEntryAt(i).name == tag }) {
            manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }
}
