package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco drawee view of the app. loadImage sets the image of a uri and reports the load to a
 * listener; subclasses hook into the end of a load through afterFinalImageSet.
 */
public class QiyiDraweeView extends SimpleDraweeView {

    /**
     * A context (usually the activity) that keeps the animated images shown in it, to stop them
     * later.
     */
    public interface AnimatableCollector {
        void collectAnimatables(Animatable animatable);
    }

    public QiyiDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Called by every constructor after the drawee is set up; nothing to do here.
     */
    protected void init(Context context, AttributeSet attrs) {
    }

    /**
     * Sets the image of uri; the listener gets the load's result.
     */
    public void loadImage(Uri uri, ControllerListener<ImageInfo> listener) {
        ForwardingControllerListener<ImageInfo> forwarding = new ForwardingControllerListener<>();
        if (listener != null) {
            forwarding.addListener(listener);
        }
        forwarding.addListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                afterFinalImageSet();
            }
        });
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(forwarding)
                .build());
    }

    /**
     * Which dimensions (width, height) of the layout params are WRAP_CONTENT and so follow the
     * image; both false without layout params.
     */
    public Pair<Boolean, Boolean> checkWrapContent(ViewGroup.LayoutParams params) {
        if (params == null) {
            return new Pair<>(false, false);
        }
        return new Pair<>(params.width == ViewGroup.LayoutParams.WRAP_CONTENT,
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Called once the final image of a load is set.
     */
    protected void afterFinalImageSet() {
    }
}
