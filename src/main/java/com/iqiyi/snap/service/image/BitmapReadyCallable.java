/*
 * Reports a successful decode: when called, it passes the DecodeTask's url and tag, along with the
 * decoded Bitmap, to the task's LoadListener. If no listener was given it skips the call, and it
 * returns null because its type is Void.
 */
package com.iqiyi.snap.service.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class BitmapReadyCallable implements Callable<Void> {

    final DecodeTask task;
    final Bitmap bitmap;

    BitmapReadyCallable(DecodeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() {
        if (task.callback != null) {
            task.callback.onSucceed(task.url, task.tag, bitmap);
        }
        return null;
    }
}
