/*
 * Maybe source. On subscribe it rebuilds the MusesPublishFragment's menu with two cover-source
 * items and shows the submenu. It emits nothing itself: the emitter goes to the two click
 * listeners.
 */
package app.edit.publish.flow;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

final class CoverPickEmitter<T> implements MaybeOnSubscribe<Boolean> {
    final MusesPublishFragment owner;
    
    CoverPickEmitter(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void subscribe(MaybeEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Clearing first stops items from earlier subscriptions from piling up. populateButtons
        // runs after both addItem calls so the buttons reflect the new items.
        MusesPublishFragment.invokeGetMenuView(owner).clearItems();
        MusesPublishFragment.invokeGetMenuView(owner).addItem("从视频中选取", (new PositiveClickListener(emitter)));
        MusesPublishFragment.invokeGetMenuView(owner).addItem("从相册中选取", (new NegativeClickListener(emitter)));
        MusesPublishFragment.invokeGetMenuView(owner).populateButtons();
        MusesPublishFragment.invokeShowSubmenu(owner);
    }

}
