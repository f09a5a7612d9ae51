package com.iqiyi.snap.ui.usercenter;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds the pick menu with three rows sharing one emitter, then shows the dialog.
 */
final class PickOptionSource<T> implements MaybeOnSubscribe<UserCenterFragment2.UserCenterAction> {
    final UserCenterFragment2 fragment;

    PickOptionSource(UserCenterFragment2 userCenterFragment2) {
        this.fragment = userCenterFragment2;
    }

    @Override
    public final void subscribe(MaybeEmitter<UserCenterFragment2.UserCenterAction> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Cleared first, so rows from an earlier subscription do not pile up in the menu.
        UserCenterFragment2.getPickMenu(this.fragment).clearItems();
        UserCenterFragment2.getPickMenu(this.fragment).addItem("拍一张", new TakePhotoClickListener(emitter));
        UserCenterFragment2.getPickMenu(this.fragment).addItem("从手机相册选取", new SelectImageClickListener(emitter));
        UserCenterFragment2.getPickMenu(this.fragment).addItem("保存图片", new SaveImageClickListener(emitter));
        UserCenterFragment2.getPickMenu(this.fragment).populateButtons();
        UserCenterFragment2.showPickDialog(this.fragment);
    }
}
