/*
 * initViews reads imagePath and withCrop from the page's query, loads the image, and maps each tap
 * on it through ActionSourceMapper into a shared stream of UserCenterAction values. Three
 * subscriptions filter that stream. TakePhoto runs after the CAMERA permission, SelectImage after
 * WRITE_EXTERNAL_STORAGE, and both end in PhotoPathResult. Save goes through saveImage and ends in
 * SaveResultToast. All three are held in one CompositeDisposable that LifecycleDisposer disposes
 * when the page is destroyed. The package-level static helpers let those separate classes reach
 * the menu, the result and finish.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 背景图预览页 (previewbgimage): shows the image at imagePath over the whole page. A tap on it opens
 * the pick menu: take a photo, pick one from the album (cropped when withCrop), or save the shown
 * image to the gallery. A new picture's path goes back to the caller under "keyPath" with
 * RESULT_OK, and the page closes.
 */
public class PreviewBgImageFragment extends BaseUiFragment {
    /**
     * A single shared instance, so callers reach the builder and transformer through
     * PreviewBgImageFragment.Companion.
     */
    public static final Companion Companion = new Companion();

    public enum UserCenterAction {
        TakePhoto, SelectImage, Save
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Deep link of this page for an image.
         */
        public static String buildImageTarget(Companion companion, String imagePath, boolean withCrop) {
            // Uri.encode escapes the path so it survives as one query value. For example, "/a
            // b.jpg" with withCrop true becomes schemePrefix +
            // "previewbgimage?imagePath=%2Fa%20b.jpg&withCrop=true".
            return DeepLinkUrls.schemePrefix + "previewbgimage?imagePath=" + Uri.encode(imagePath) + "&withCrop=" + withCrop;
        }

        /**
         * Opens this page for each path coming down, with sharedView moving into it, and passes on
         * the path the page sends back for requestCode.
         */
        public final ObservableTransformer<String, String> createPreviewTransformer(Fragment fragment, boolean withCrop, View sharedView, int requestCode) {
            return new ImagePickTransformer<>(fragment, withCrop, sharedView, requestCode);
        }
    }

    /**
     * Set once in initViews from the query; the save filter and saver receive this value when
     * their subscription is built.
     */
    private String imagePath;
    private boolean withCrop;
    /**
     * Created lazily by getPickMenu and then reused; it stays null until the menu is first needed.
     */
    private MenuView pickMenu;
    /**
     * Holds the three action subscriptions so they can be disposed together on destroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_bg_image;
    }

    @Override
    public String getLogTag() {
        return "UserCenterFragment2";
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        imagePath = getQueryParam("imagePath");
        withCrop = getBooleanParam("withCrop");
        ImageView imageView = (ImageView) view.findViewById(R.id.preview_bg_image);
        // With a null or empty path nothing is loaded and the image view keeps its layout default,
        // but taps still open the menu.
        if (imagePath != null && imagePath.length() > 0) {
            Glide.with(this).load(imagePath).into(imageView);
        }
        view.findViewById(R.id.preview_bg_back).setOnClickListener(new UserCenterBackClick(this));

        // share() makes the three subscriptions below use one subscription to the clicks, so the
        // mapper runs once per tap instead of once per subscriber.
        Observable<UserCenterAction> actions = RxView.clicks(imageView)
                .flatMapMaybe(new ActionSourceMapper<Object, UserCenterAction>(this))
                .share();
        // Only granted results pass CameraPermissionCheck. The Boolean is then replaced by an
        // empty string so the stream has the String type that TakePhotoObservable composes on.
        disposables.add(actions.filter(TakePhotoFilter.INSTANCE)
                .flatMapSingle(action -> requestPermission(Manifest.permission.CAMERA))
                .filter(new CameraPermissionCheck<Boolean>(this))
                .map(granted -> "")
                .compose(new TakePhotoObservable(this))
                .compose(withCrop ? new SelectImageObservable(this) : upstream -> upstream)
                .subscribe(new PhotoPathResult<String>(this)));
        // Same shape as the camera chain, but gated on the storage permission, and the picture
        // comes from MediaPickTransformer instead of the camera.
        disposables.add(actions.filter(SelectImageFilter.INSTANCE)
                .flatMapSingle(action -> requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .filter(new StoragePermissionCheck<Boolean>(this))
                .map(granted -> "")
                .compose(new MediaPickTransformer(this, false, getPageExtra(), "", ""))
                .compose(withCrop ? new SelectImageObservable(this) : upstream -> upstream)
                .subscribe(new PhotoPathResult<String>(this)));
        // The save filter is built with the imagePath read above, and the same path is handed to
        // saveImage and to the toast subscriber.
        disposables.add(actions.filter(new SaveActionFilter<UserCenterAction>(this, imagePath))
                .flatMapSingle(action -> saveImage(this, imagePath))
                .subscribe(new SaveResultToast<Boolean>(this, imagePath)));
        // Ties the subscriptions to the fragment's lifecycle, so none of them outlives the page.
        LifecycleDisposer.disposeOnDestroy(this, disposables);
    }

    static String tagOf(PreviewBgImageFragment fragment) {
        return fragment.getLogTag();
    }

    static MenuView getPickMenu(PreviewBgImageFragment fragment) {
        // Builds the menu through CommonWidgetInitializer on first use only; later calls return
        // the same MenuView.
        if (fragment.pickMenu == null) {
            fragment.pickMenu = new CommonWidgetInitializer(fragment).invoke();
        }
        return fragment.pickMenu;
    }

    static void showPickDialog(PreviewBgImageFragment fragment) {
        getPickMenu(fragment).showWithAnimation();
    }

    static void dismissPickDialog(PreviewBgImageFragment fragment) {
        // A no-op when the menu was never built, so dismissing before any tap is harmless.
        if (fragment.pickMenu != null) {
            fragment.pickMenu.dismissWithAnimation();
        }
    }

    /**
     * Shows the pick menu; the action tapped is the value, a dismissed menu completes empty.
     */
    static Maybe<UserCenterAction> selectAction(PreviewBgImageFragment fragment) {
        // The source emits the chosen action or completes empty. The success and completion hooks
        // then run their fragment-side work before the value, or the completion, reaches the
        // subscriber.
        return Maybe.create(new PickOptionSource<UserCenterAction>(fragment))
                .doOnSuccess(new PickOptionConsumer<UserCenterAction>(fragment))
                .doOnComplete(new CompleteAction(fragment));
    }

    static Single<Boolean> saveImage(PreviewBgImageFragment fragment, String imagePath) {
        // Defers the save to ImageSaveSource, which runs only when the Single is subscribed.
        return Single.create(new ImageSaveSource<Boolean>(fragment, imagePath));
    }

    static void setResult(PreviewBgImageFragment fragment, int resultCode, Intent data) {
        // Goes through setActivityResultSafe, the base class's setter for the result the caller
        // receives.
        fragment.setActivityResultSafe(resultCode, data);
    }

    static void finish(PreviewBgImageFragment fragment) {
        fragment.finishActivity();
    }
}
