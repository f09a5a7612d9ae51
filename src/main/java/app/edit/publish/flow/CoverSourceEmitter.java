/*
 * Starts the cover-source choice by rebuilding the fragment's menu with two items and showing the
 * submenu. Both listeners share one emitter, so the first click resolves the Single, with true for
 * video and false for album.
 */
package app.edit.publish.flow;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

final class CoverSourceEmitter<T> implements SingleOnSubscribe<Boolean> {

    public final void subscribe(SingleEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Clearing first keeps items from an earlier subscription from piling up in the menu.
        VideoPublishFragment.getMenuViewOf(this.owner).clearItems();
        VideoPublishFragment.getMenuViewOf(this.owner).addItem("从视频中选取", new VideoPickListener(emitter));
        VideoPublishFragment.getMenuViewOf(this.owner).addItem("从相册中选取", new AlbumPickListener(emitter));
        VideoPublishFragment.getMenuViewOf(this.owner).populateButtons();
        VideoPublishFragment.invokeShowSubmenu(this.owner);
    }

    CoverSourceEmitter(VideoPublishFragment owner) {
        this.owner = owner;
    }

    final VideoPublishFragment owner;
}
