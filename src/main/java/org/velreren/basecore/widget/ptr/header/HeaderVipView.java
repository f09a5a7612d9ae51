/*
 * Places a full-width background image, 170dp tall, behind the base loading circle and stretches
 * it by the pull distance on each position change. The circle's tracking translation is shifted by
 * 41dp. setBackgroundUrl hides the image when the URL is empty and hands the view to ImageLoader.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.display.DensityUtils;

import org.velreren.basecore.image.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class HeaderVipView extends HeaderView {

    private int imageHeight;
    private String imageUrl;
    private QiyiDraweeView imageView;

    public HeaderVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        imageView = new QiyiDraweeView(context);
        imageHeight = DensityUtils.dipToPx(context, 170);
        addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
        // The image is added first, so the loading circle added afterwards draws on top of it.
        super.initViews(context);
    }

    @Override
    public void onPositionChange(boolean rebound, PtrAbstractLayout.PtrStatusIndicator status) {
        super.onPositionChange(rebound, status);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();   // 获取headbg的params
        int currentPosition = indicator.getCurrentPosition();
        if (currentPosition > 0) {
            // A 100 px pull makes the image imageHeight + 100 px tall.
            layoutParams.height = imageHeight + currentPosition;
            imageView.requestLayout();
        }
    }

    @Override
    protected float getMoreTranslation() {
        return DensityUtils.dipToPx(41);
    }

    public void setBackgroundUrl(String imageUrl) {
        // Only a non-null URL equal to the current one returns early; null goes on to the
        // visibility check.
        if (imageUrl != null && TextUtils.equals(imageUrl, this.imageUrl)) {
            return;
        }
        this.imageUrl = imageUrl;
        imageView.setVisibility(StringUtils.isEmpty(this.imageUrl) ? GONE : VISIBLE);  // 为空则要做隐藏处理
        imageView.setTag(imageUrl);
        ImageLoader.displayImage(imageView);  // 加载图片 背景.
    }
}
