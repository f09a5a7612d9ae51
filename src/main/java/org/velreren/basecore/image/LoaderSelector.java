/*
 * Picks the loader for a request from its target view and from whether the Fresco loader is both
 * enabled in config and registered. Loaders arrive through setLoader after construction, so
 * selectLoader returns null for any choice not yet registered. A SimpleDraweeView, a plain
 * ImageView or no view goes to Fresco when usable and to the legacy loader otherwise; any other
 * view type throws.
 */
package org.velreren.basecore.image;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 *  决定使用哪个Loader
 */
public final class LoaderSelector {

    private ImageLoaderConfig config;

    private AbstractImageLoader frescoLoader;

    private AbstractImageLoader glideLoader;

    private AbstractImageLoader legacyLoader;

    private boolean legacyEnabled = false;

    public LoaderSelector(ImageLoaderConfig config) {
        this.config = config;
        this.legacyEnabled = isLegacyEnabled();
    }

    private boolean canUseFresco() {
        // The config flag alone is not enough; a loader must also have been registered under
        // FRESCO_LOADER.
        return config.isFrescoEnabled() && frescoLoader != null;
    }

    private static boolean isLegacyEnabled() {
        return false;
    }

    private boolean isGlideView(View view) {
        return false;
    }

    public AbstractImageLoader selectLoader(ImageRequest request) {
        View view = request.getView();
        if (view != null) {
            // 如果是自己使用的SimpleDraweeView
            if (view instanceof SimpleDraweeView) {
                if (canUseFresco()) {
                    return frescoLoader;
                }
                if (isGlideView(view)) {
                    return glideLoader;
                }
                return legacyLoader;
            }
            else if (view instanceof ImageView){
                // 明显的glide的View，那还是不要抢吧
                if (isGlideView(view)) {
                    return glideLoader;
                }
                // fresco 是否处理ImageView，具体看Config
                if (canUseFresco()) {
                    return frescoLoader;
                }
                return legacyLoader;
            }
            else {
                if (isGlideView(view)) {
                    return glideLoader;
                }
                throw new IllegalStateException("unsupported view type=" + view.getClass().getName());
            }
        }
        else {
            // The view is null here, so isGlideView receives null.
            if (isGlideView(view)) {
                return glideLoader;
            }
            if (canUseFresco()) {
                return frescoLoader;
            }
            return legacyLoader;
        }
    }

    /**
     * Replaces any loader earlier set for that type; a null loader clears the slot.
     */
    public void setLoader(AbstractImageLoader.LoaderType loaderType, AbstractImageLoader imageLoader) {
        switch (loaderType){
            case LEGACY_LOADER:
                this.legacyLoader = imageLoader;
                break;
            case FRESCO_LOADER:
                this.frescoLoader = imageLoader;
                break;
            case GLIDE_LOADER:
                this.glideLoader = imageLoader;
                break;
        }
    }
}
