/*
 * Maybe source for the fragment's three-item pick menu: on subscribe it rebuilds the menu, wires
 * each item to emit its own action, and shows the dialog. The Maybe succeeds with the action of
 * the first item clicked; with no click it stays pending.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

final class PickOptionSource<T> implements MaybeOnSubscribe<PreviewBgImageFragment.UserCenterAction> {
    final PreviewBgImageFragment fragment;

    PickOptionSource(PreviewBgImageFragment previewBgImageFragment) {
        this.fragment = previewBgImageFragment;
    }

    @Override
    public final void subscribe(MaybeEmitter<PreviewBgImageFragment.UserCenterAction> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Clearing first keeps items from piling up when the Maybe is subscribed again.
        PreviewBgImageFragment.getPickMenu(this.fragment).clearItems();
        PreviewBgImageFragment.getPickMenu(this.fragment).addItem("拍一张", new TakePhotoClickListener(emitter));
        PreviewBgImageFragment.getPickMenu(this.fragment).addItem("从手机相册选取", new SelectImageClickListener(emitter));
        PreviewBgImageFragment.getPickMenu(this.fragment).addItem("保存图片", new SaveImageClickListener(emitter));
        PreviewBgImageFragment.getPickMenu(this.fragment).populateButtons();
        PreviewBgImageFragment.showPickDialog(this.fragment);
    }
}
