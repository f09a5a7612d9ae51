/*
 * Shows a possibly very tall local image file by decoding it to one bitmap, re-encoding that as
 * JPEG on a worker thread, and cutting it into horizontal strips of at most 4000px with a region
 * decoder. The strip list is posted to a handler on the view's thread, which stacks one scaled
 * image view per strip in the container. The volatile divideThread field marks the current load: a
 * worker that no longer matches it recycles its strips instead of posting them. Each new load also
 * drops queued strip messages. The handler holds the view only weakly.
 */
package org.velreren.basecore.widget.longimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.widget.DensityUtils;
import org.velreren.basecore.widget.R;
import org.velreren.basecore.widget.exception.WidgetExceptionHandler;

public class QYLongImageView extends RelativeLayout{
    private LinearLayout container;
    /**
     * Created during construction, so it runs on the looper of the thread that builds the view,
     * normally the UI thread.
     */
    private Handler handler = new ImageHandler(this);
    /**
     * Volatile so that the worker's identity check in divideBitmap sees a reassignment made by the
     * calling thread.
     */
    private volatile DivideThread divideThread;

    private ImageView placeholder;

    private static DisplayMetrics screenMetrics = Resources.getSystem().getDisplayMetrics();

    private static class ImageHandler extends WeakRefHandler<QYLongImageView>{

        private ImageHandler(QYLongImageView view) {
            super(view);
        }

        @Override
        public void dispatchMessage(QYLongImageView view, Message message) {
            // Message 10086 carries the ArrayList of strip bitmaps built by divideBitmap.
            if (message.what == 10086){
                ArrayList<Bitmap> bmpList = (ArrayList<Bitmap>) message.obj;
                if (bmpList == null)
                    return;
                try{
                    // Drops the strips of any earlier image before adding the new ones.
                    view.container.removeAllViews();
                    for (int i = 0; i < bmpList.size(); i++) {
                        ScaleImageView scaleImageView = new ScaleImageView(view.getContext());
                        float bmpWidth = (float) bmpList.get(i).getWidth();
                        // Fits each strip to the screen width less a 20dp margin. If the screen is
                        // 1080px, 20dp comes to 60px and a strip is 510px wide, then s = 1020 /
                        // 510 = 2, and a 4000px strip gets a layout height of 8000px.
                        float s = (float) (screenMetrics.widthPixels - DensityUtils.dpToPx(view.getContext(),20.0F)) / bmpWidth;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (s * (float) bmpList.get(i).getHeight()));
                        scaleImageView.setScale(s);
                        scaleImageView.setLayoutParams(params);
                        scaleImageView.setImageBitmap(bmpList.get(i));
                        view.container.addView(scaleImageView);
                    }
                }catch (OutOfMemoryError e){
                    // On running out of memory while building views, every strip bitmap in the
                    // list is recycled.
                    for(Bitmap b:bmpList){
                        if(b!=null)
                            b.recycle();
                    }
                }
            }
        }
    }

    /**
     * Worker that splits the bitmap given by setBitmap, which must be called before start().
     */
    private class DivideThread extends Thread{

        private Bitmap bitmap;

        public DivideThread() {

        }

        public void setBitmap(Bitmap bitmap){
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            super.run();
            divideBitmap(bitmap);
        }
    }

    public QYLongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void divideBitmap(Bitmap bitmap) {
        // A failed file decode yields null here, so the worker returns without posting and the
        // container keeps its old content.
        if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0)
            return;
        ArrayList<Bitmap> bmpList = new ArrayList<>();
        // Split the bitmap into strips of at most 4000px height, each decoded on its own.
        int height = bitmap.getHeight();
        // Strip count is the height divided by 4000, rounded up: a 9500px image gives 2 full
        // strips plus a 1500px remainder, so 3 strips covering 0–4000, 4000–8000 and 8000–9500.
        int critical = 4000;
        int partCount = height / critical;
        if (height % critical > 0)
            partCount += 1;
        ByteArrayOutputStream os = null;
        ByteArrayInputStream is = null;
        try {
            os = new ByteArrayOutputStream();
            // The region decoder reads encoded data, so the bitmap is written out as a
            // full-quality JPEG; the source bitmap stays in memory until the finally block.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            is = new ByteArrayInputStream(os.toByteArray());
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, false);
            for (int i = 0; i < partCount; i++) {
                Rect rect;
                // Every strip but the last is 4000px tall; the last ends at the real height.
                if (i + 1 != partCount)
                    rect = new Rect(0, i * critical, bitmap.getWidth(), (i + 1) * critical);
                else
                    rect = new Rect(0, i * critical, bitmap.getWidth(), height);
                Bitmap temp = decoder.decodeRegion(rect, null);
                bmpList.add(temp);
            }
            decoder.recycle();
            // Only the thread still stored in divideThread delivers its strips; a load superseded
            // by loadLocalImage frees them here.
            if (Thread.currentThread() == divideThread) {
                handler.obtainMessage(10086, bmpList).sendToTarget();
            } else {
                for (Bitmap b : bmpList) {
                    if (b != null)
                        b.recycle();
                }
            }
        } catch (IOException e) {
            ImageLoaderLogger.error("QYLongImageView", "divisionBitmap catch " + e.getMessage());
            WidgetExceptionHandler.getInstance().handle(e);
        }finally {
            // The source bitmap is recycled whether splitting succeeded or threw an IOException.
            bitmap.recycle();
            try {
                if(is != null)
                    is.close();
                if(os != null)
                    os.close();
            } catch (IOException e) {
                ImageLoaderLogger.error("QYLongImageView", "divisionBitmap catch " + e.getMessage());
                WidgetExceptionHandler.getInstance().handle(e);
            }
        }
    }


    private void loadLocalImage(String src) {
        // Clearing the field first makes any worker still running see a mismatch and discard its
        // result; pending strip messages are removed for the same reason.
        divideThread = null;
        handler.removeMessages(10086);
        try{
            // Decodes the whole file on the calling thread; only the splitting runs on the worker.
            Bitmap bitmap = BitmapFactory.decodeFile(src);
            divideThread = new DivideThread();
            divideThread.setBitmap(bitmap);
            divideThread.start();
        }catch (OutOfMemoryError oom){
            ImageLoaderLogger.error("QYLongImageView", "loadLocalImage catch " + oom.getMessage());
        }

    }

    private void initView() {
        // Inflates into this layout, which must contain a LinearLayout with id iv_container and an
        // ImageView with id iv_placeholder.
        LayoutInflater.from(getContext()).inflate(R.layout.long_image, this);
        container = (LinearLayout) findViewById(R.id.iv_container);
        placeholder = (ImageView) findViewById(R.id.iv_placeholder);
    }

    public void setImage(String path) {
        // The placeholder shows only for a null or empty path, and the load still runs either way.
        placeholder.setVisibility(TextUtils.isEmpty(path)? View.VISIBLE : View.GONE);
        loadLocalImage(path);
    }

    public void setPlaceHolder(Drawable drawable) {
        placeholder.setBackgroundDrawable(drawable);
        // Always shows the placeholder; a later setImage with a non-empty path hides it again.
        placeholder.setVisibility(View.VISIBLE);
    }
}
