/*
 * Pairs a clip list fragment, which may be null and can be set later, with a fixed tag used to
 * find it in a fragment manager.
 */
package app.ui.template.clips;

import app.template.clips.ui.ClipListFragment;

public final class FragmentHolder {

    private ClipListFragment fragment;
    private final String tag;

    public FragmentHolder(ClipListFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public final ClipListFragment getFragment() {
        return fragment;
    }

    public final void setFragment(ClipListFragment clipListFragment) {
        this.fragment = clipListFragment;
    }

    public final String getTag() {
        return tag;
    }
}
