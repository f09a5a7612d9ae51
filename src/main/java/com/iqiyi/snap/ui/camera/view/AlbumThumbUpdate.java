/*
 * Runnable posted on the uiHandler with a scan result. While the fragment is active, it shows the
 * first item's path as the album thumbnail, or clears it with null when the list is null or empty.
 */
package com.iqiyi.snap.ui.camera.view;

import app.media.scan.MediaItem;
import com.iqiyi.snap.utils.FragmentUtil;
import com.iqiyi.snap.utils.PicUtil;

import java.util.List;

class AlbumThumbUpdate implements Runnable {
    final AlbumLoadListener owner;
    final List albums;

    AlbumThumbUpdate(AlbumLoadListener ownerr, List albumss) {
        owner = ownerr;
        albums = albumss;
    }

    @Override
    public void run() {
        if (FragmentUtil.isFragmentActive(owner.view.getFragment())) {
            if (albums != null && albums.size() > 0) {
                // Only the first entry is used; the raw List is cast back to MediaItem, matching
                // the List<MediaItem> that AlbumLoadListener passes in.
                MediaItem ma = (MediaItem) albums.get(0);
                PicUtil.setImagePath(owner.view.getContext(), owner.view.albumImage, ma.getPath());
            } else {
                PicUtil.setImagePath(owner.view.getContext(), owner.view.albumImage, null);
            }
        }
    }
}
