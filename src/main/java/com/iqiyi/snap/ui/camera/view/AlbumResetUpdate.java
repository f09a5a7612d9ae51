/*
 * Runnable posted on the uiHandler after a failed scan. While the owning fragment is still active,
 * it clears the album thumbnail by passing a null path.
 */
package com.iqiyi.snap.ui.camera.view;

import com.iqiyi.snap.utils.FragmentUtil;
import com.iqiyi.snap.utils.PicUtil;

class AlbumResetUpdate implements Runnable {
    final AlbumLoadListener owner;

    AlbumResetUpdate(AlbumLoadListener ownerr) {
        owner = ownerr;
    }

    @Override
    public void run() {
        if (FragmentUtil.isFragmentActive(owner.view.getFragment())) {
            PicUtil.setImagePath(owner.view.getContext(), owner.view.albumImage, null);
        }
    }
}
