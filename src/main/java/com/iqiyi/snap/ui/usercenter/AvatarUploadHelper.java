/*
 * Turns clicks on a view into avatar changes: each click shows a shared menu, and the chosen
 * action becomes a stream of image paths. Taking a photo or selecting an image first checks the
 * needed permission, then goes through a capture or gallery transformer and then the upload
 * transformer. Saving writes the current avatar to the gallery, and downloads it first when it is
 * not a local file. The menu view is one static field shared by every call, so it must be cleared
 * through dismissAvatarMenu before another fragment can get a menu of its own.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.ImageUtils;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AvatarUploadHelper {
    /**
     * Created lazily in createAvatarMenu from the first fragment's context and root view, and
     * reused until dismissAvatarMenu sets it back to null.
     */
    private static MenuView avatarMenu;

    /**
     * Emits the local path when the avatar file exists. Otherwise it downloads the avatar through
     * Glide, copies it to a new edit path and saves that copy. In that case it emits an empty
     * string whether the download succeeds or fails, so a download or copy failure ends the stream
     * normally and not with an error.
     */
    private static Observable<String> saveAvatarToGallery(String avatarUrl, BaseUiFragment fragment) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            File avatarFile = new File(avatarUrl);
            if (avatarFile.exists()) {
                ImageUtils.saveToGallery(avatarUrl);
                emitter.onNext(avatarUrl);
                emitter.onComplete();
                return;
            }
            // The download runs on the io scheduler because future.get blocks until Glide
            // finishes. The result comes back on the main thread, where the tip is shown.
            Disposable disposable = Single.just(Glide.with(fragment)
                    .load(avatarUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .map(future -> {
                        try {
                            return future.get();
                        } catch (Throwable e) {
                            // Checked exceptions from get are rethrown unchanged, so the Single
                            // passes them to the error consumer below.
                            throw sneakyThrow(e);
                        }
                    })
                    .map(file -> {
                        String newAvatarUrl = FileUtil2.getEditJpgPath();
                        FileUtil2.copyFile(file, new File(newAvatarUrl));
                        return newAvatarUrl;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) newAvatarUrl -> {
                        ImageUtils.saveToGallery(newAvatarUrl);
                        fragment.showTipRes(R.string.setting_avatar_menu_save_tip);
                        emitter.onNext("");
                        emitter.onComplete();
                    }, (Consumer<Throwable>) err -> {
                        emitter.onNext("");
                        emitter.onComplete();
                    });

            // Ties the inner download to the fragment's lifetime, so it is disposed when the
            // fragment is destroyed.
            LifecycleDisposer.disposeOnDestroy(fragment, disposable);
        });
    }

    /**
     * Each chosen action adds its own inner stream, and flatMap merges them, so results from one
     * action can arrive after a later click has already shown the menu again.
     */
    public static Observable<String> pickAvatar(BaseUiFragment fragment, View view, String avatarUrl) {
        return RxView.clicks(view)
                .flatMapMaybe(ignored -> createAvatarMenu(fragment))
                .retry()
                .flatMap(action -> {
                    if (action == AvatarMenuAction.TakePhoto) {
                        // The placeholder value only triggers the permission request; ensure maps
                        // it to whether the camera permission was granted.
                        return Observable.just("")
                                .compose(new RxPermissions(fragment).ensure(Manifest.permission.CAMERA))
                                .filter((Predicate<Boolean>) has -> {
                                    // A denied permission shows a tip and filters the item out, so
                                    // this action ends without output.
                                    if (!has) {
                                        fragment.showTipRes(R.string.setting_avatar_permission_camera);
                                    }
                                    return has;
                                })
                                .map(ignored -> "")
                                .compose(createCaptureTransformer(fragment))
                                .compose(createUploadTransformer(fragment));
                    } else if (action == AvatarMenuAction.SelectImage) {
                        return Observable.just("")
                                .compose(new RxPermissions(fragment).ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                .filter((Predicate<Boolean>) has -> {
                                    if (!has) {
                                        fragment.showTipRes(R.string.setting_avatar_permission_storage);
                                    }
                                    return has;
                                })
                                .map(ignored -> "")
                                .compose(createGalleryTransformer(fragment, false,
                                        fragment.getPageExtra(), "", ""
                                ))
                                .compose(createUploadTransformer(fragment));
                    } else if (action == AvatarMenuAction.Save) {
                        return saveAvatarToGallery(avatarUrl, fragment);
                    }
                    return null;
                });
    }

    private static ObservableTransformer<String, String> createUploadTransformer(BaseUiFragment fragment) {
        return new SelectImageObservable(fragment);
    }

    private static ObservableTransformer<String, String> createGalleryTransformer(BaseUiFragment fragment,
                                                              boolean multiSelect,
                                                              String sourceType,
                                                              String wrap, String complete) {
        return new MediaPickTransformer(fragment, multiSelect, sourceType, wrap, complete);
    }

    private static ObservableTransformer<String, String> createCaptureTransformer(BaseUiFragment fragment) {
        return new TakePhotoObservable(fragment);
    }

    /**
     * Emits the action for the tapped item. The items are rebuilt on every call so that their
     * listeners point at this subscription's emitter, not at one from an earlier click.
     */
    private static Maybe<AvatarMenuAction> createAvatarMenu(BaseUiFragment fragment) {
        return Maybe.create((MaybeOnSubscribe<AvatarMenuAction>) emitter -> {
            if (avatarMenu == null) {
                avatarMenu = new MenuView(
                        fragment.getContext(),
                        (ViewGroup) fragment.getView()
                );
            }
            avatarMenu.clearItems();
            avatarMenu.addItem(R.string.setting_avatar_menu_take_photo,
                    v -> emitter.onSuccess(AvatarMenuAction.TakePhoto));
            avatarMenu.addItem(R.string.setting_avatar_menu_select_image,
                    v -> emitter.onSuccess(AvatarMenuAction.SelectImage));
            avatarMenu.addItem(R.string.setting_avatar_menu_save,
                    v -> emitter.onSuccess(AvatarMenuAction.Save));
            avatarMenu.populateButtons();
            // If the menu is still showing from a previous call, only its items are refreshed and
            // it is not shown again.
            if (!avatarMenu.isShowing()) {
                avatarMenu.showWithAnimation();
            }
        })
                .doOnSuccess((Consumer<AvatarMenuAction>) action -> {
                    if (avatarMenu != null && avatarMenu.isShowing()) {
                        avatarMenu.dismissWithAnimation();
                    }
                }).doOnDispose(() -> {
                    if (avatarMenu != null && avatarMenu.isShowing()) {
                        avatarMenu.dismissWithAnimation();
                    }
                });
    }

    /**
     * Unlike the animated dismissals above, this hides the menu at once and drops the static
     * reference, so the next createAvatarMenu builds a fresh MenuView from the fragment it is
     * given.
     */
    public static void dismissAvatarMenu() {
        if (avatarMenu != null && avatarMenu.isShowing()) {
            avatarMenu.dismiss();
        }
        avatarMenu = null;
    }

    /**
     * Creates an empty, uniquely named JPEG in the app's external pictures directory;
     * createTempFile inserts a generated part between the timestamped prefix and the .jpg suffix.
     * Any failure, IOException included, is rethrown unchecked.
     */
    static File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = SnapApplication.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
        );
        try {
            return File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to the type parameter is unchecked after erasure, so any throwable leaves without
     * being declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e), so the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }

    /**
     * The three menu entries, in the order createAvatarMenu adds them.
     */
    private enum AvatarMenuAction {
        TakePhoto,
        SelectImage,
        Save;
    }
}
