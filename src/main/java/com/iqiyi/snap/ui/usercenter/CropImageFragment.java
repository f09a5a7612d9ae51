/*
 * Screen for cropping an image, opened through the route built by buildCropRoute. initViews reads
 * the path and the isAvatar flag from the query, loads the file into the CropImageView and, for
 * avatars, fixes a square ratio without guidelines. Rotate clicks become 90-degree steps that scan
 * accumulates and feeds to RotationObserver, and the finish button is handled by
 * AvatarClickListener. Views are fetched through findCachedView, whose cache is cleared in
 * onDestroyView.
 */
package com.iqiyi.snap.ui.usercenter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.jakewharton.rxbinding2.view.RxView;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.HashMap;

public final class CropImageFragment extends BaseFragment {
    public static final Companion Companion = new Companion();
    private static final String cropImageRoute = (DeepLinkUrls.schemePrefix + "cropimage");
    /**
     * Query key for the image path; IntentPathExtractor reads the result intent's extra under the
     * same name.
     */
    private static String keyPathName = "keyPath";
    /**
     * Maps a view id to its view; created lazily by findCachedView.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public final String getKeyPathName() {
            return CropImageFragment.keyPathName;
        }

        public final String buildCropRoute(String imagePath, boolean isAvatar) {
            // E.g. ("/a b.jpg", true) gives the prefix plus
            // "cropimage?keyPath=%2Fa%20b.jpg&isAvatar=true"; initViews applies Uri.decode to the
            // path.
            return CropImageFragment.cropImageRoute + "?" + CropImageFragment.keyPathName + "=" + Uri.encode(imagePath)
                    + "&isAvatar=" + isAvatar;
        }

        public final ObservableTransformer<String, String> createResultTransformer(Fragment fragment, boolean isAvatar) {
            // Every transformer created here uses request code 557.
            return new ActivityResultTransformer<>(fragment, isAvatar, 557);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop_image;
    }

    @Override
    protected String getLogTag() {
        return "CropImageFragment";
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    protected void initViews(View view, LayoutInflater layoutInflater) {
        String queryParam = Uri.decode(getQueryParam(keyPathName));
        boolean booleanParam = getBooleanParam("isAvatar");
        CropImageView cropImageView = (CropImageView) findCachedView(ViewIdResources.cropImageView);
        cropImageView.setImageUriAsync(Uri.fromFile(new File(queryParam)));
        if (booleanParam) {
            // The oval shape is applied only below API 28; the 1:1 ratio and guidelines off apply
            // to avatars on every version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                cropImageView = (CropImageView) findCachedView(ViewIdResources.cropImageView);
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            }
            ((CropImageView) findCachedView(ViewIdResources.cropImageView)).setAspectRatio(1, 1);
            cropImageView = (CropImageView) findCachedView(ViewIdResources.cropImageView);
            cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
        }

        ImageView btnCancel = (ImageView) findCachedView(ViewIdResources.btnBack);
        btnCancel.setOnClickListener(new BackClickListener(this));

        ImageView btnRotate = (ImageView) findCachedView(ViewIdResources.btnRotate);
        // scan has no seed, so successive clicks yield 90, 180, 270, then (270+90)%360 = 0.
        RxView.clicks(btnRotate)
                .map(RotationAngleMapper.INSTANCE)
                .scan(RotationCombiner.INSTANCE)
                .subscribe(new RotationObserver(this));

        TextView btnSave = (TextView) findCachedView(ViewIdResources.btnFinish);
        btnSave.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * Returns the cached view for id, or looks it up in the root view and caches it; with no root
     * view it returns null and caches nothing.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the views of the destroyed hierarchy, so a recreated view is not served
        // stale ones.
        clearViewCache();
    }
}
