package com.iqiyi.snap.ui.usercenter;

import android.content.Intent;

import io.reactivex.functions.Consumer;

final class PhotoPathResult<T> implements Consumer<String> {
    final UserCenterFragment2 owner;

    PhotoPathResult(UserCenterFragment2 userCenterFragment2) {
        this.owner = userCenterFragment2;
    }

    @Override
    public final void accept(String str) {
        UserCenterFragment2 userCenterFragment2 = this.owner;
        Intent intent = new Intent();
        intent.putExtra("keyPath", str);
        UserCenterFragment2.setResult(userCenterFragment2, -1, intent);
        UserCenterFragment2.finish(this.owner);
    }
}
