/*
 * On a tap, takes the cropped bitmap, shrinks and saves it as a JPEG on an IO thread, then returns
 * to the main thread. The loading view is shown when the pipeline starts; on success the file path
 * goes back as the activity result, and on failure ErrorConsumer reports it.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import com.iqiyi.snap.utils.FileUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

final class AvatarClickListener implements View.OnClickListener {

    final CropImageFragment fragment;

    AvatarClickListener(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The target path is chosen once so that the save step and the result step use the same
        // file.
        String str = FileUtil2.getEditFilePath(".jpg");
        // Without subscribeOn, the bitmap source runs on the tapping thread, and only the save
        // runs on the io() scheduler.
        Single.create(new CroppedBitmapSource(this)).observeOn(Schedulers.io()).map(new SaveScaledBitmapFunction(str)).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingConsumer(this)).subscribe(new SelectResultConsumer(this, str), new ErrorConsumer<>(this));
    }
}
