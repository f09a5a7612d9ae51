/*
 * Transformer that turns each upstream item into a camera capture and emits the absolute path of
 * the saved photo. apply subscribes to the upstream at once, ignores the item's value, and returns
 * a source that only records its latest subscriber. The emitter and imageFile fields are shared
 * between this setup and the capture callbacks. The path is emitted only when the result is OK and
 * the file exists.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.io.File;

final class TakePhotoObservable implements ObservableTransformer<String, String> {
    private Observer<? super String> emitter;
    final BaseUiFragment host;
    /**
     * Set just before each capture starts, and read by that capture's result filters and emit
     * step.
     */
    private File imageFile;

    TakePhotoObservable(BaseUiFragment baseUiFragment) {
        this.host = baseUiFragment;
        this.imageFile = null;
        this.emitter = null;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        BaseUiFragment baseUiFragment = this.host;
        upstream.subscribe((Consumer<String>) str -> {
            String str2 = "android.media.action.IMAGE_CAPTURE";
            Intent intent = new Intent(str2);
            // With no activity that handles the capture intent, nothing starts and nothing is
            // emitted.
            if (intent.resolveActivity(SnapApplication.getInstance().getPackageManager()) != null) {
                this.imageFile = AvatarUploadHelper.createImageFile();
                StringBuilder sb = new StringBuilder();
                sb.append(SnapApplication.getInstance().getPackageName());
                sb.append(".fileprovider");
                // Shared through a FileProvider whose authority is the package name plus
                // ".fileprovider". The content URI goes in the "output" extra, which is where the
                // camera writes the photo.
                intent.putExtra("output", FileProvider.getUriForFile(SnapApplication.getInstance(), sb.toString(), this.imageFile));
                baseUiFragment.startActivityForResultObservable(intent).filter((Predicate<BaseFragment.ActivityResult>) result -> {
                    // Only RESULT_OK passes; a cancelled or failed capture stops here.
                    return result != null && result.resultCode == Activity.RESULT_OK;
                }).filter((Predicate<BaseFragment.ActivityResult>) result -> {
                    // An OK result alone is not enough; the photo file must also exist before its
                    // path is emitted.
                    File file = this.imageFile;
                    return file != null && file.exists();
                }).subscribe(result -> {
                    Observer emitter = this.emitter;
                    if (emitter != null) {
                        emitter.onNext(this.imageFile.getAbsolutePath());
                    }
                }, e -> e.printStackTrace());
            }
        });
        // Each subscriber replaces the previous one, and disposing clears the field only if it
        // still holds that observer.
        return observer -> {
            observer.onSubscribe(Disposables.fromAction(() -> {
                if (this.emitter == observer) {
                    this.emitter = null;
                }
            }));
            this.emitter = observer;
        };
    }
}
