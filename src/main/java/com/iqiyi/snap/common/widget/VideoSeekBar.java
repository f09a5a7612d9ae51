/*
 * A seek bar that draws a marker bitmap at each position in a list of fractions of its width,
 * centred vertically, on top of the normal bar. setPoints replaces the list and schedules a
 * redraw. Both it and onDraw are synchronized on the view, so the list is never read while it is
 * being replaced.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;

import com.iqiyi.snap.R;

import java.util.ArrayList;
import java.util.List;

public class VideoSeekBar extends AppCompatSeekBar {

    final int pointSize;
    final Bitmap pointBitmap;

    final List<Float> points = new ArrayList<>();
    final RectF pointRect = new RectF();

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The marker's side length, 6 dp converted to pixels, used as both width and height.
        pointSize = com.iqiyi.snap.utils.DisplayUtils.dpToPx(context, 6.0F);
        pointBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.video_seek_bar_point);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float point : points) {
            // Each point is a fraction of the full view width, not the padded track. For example,
            // with width 600, point 0.5 and a marker of 18 px, the marker spans 291 to 309.
            pointRect.left = point * getWidth()-pointSize/2f;
            pointRect.top = getHeight()/2f - pointSize/2f;
            pointRect.right = pointRect.left + pointSize;
            pointRect.bottom = pointRect.top + pointSize;
            canvas.drawBitmap(pointBitmap, null, pointRect, null);
        }
    }

    public synchronized void setPoints(List<Float> points) {
        Log.d("hhhPonit", " "+points);
        this.points.clear();
        // The points are copied into the view's own list, so later changes to the caller's list
        // have no effect until setPoints is called again.
        this.points.addAll(points);
        // postInvalidate can be called off the UI thread, so setPoints does not have to run there.
        postInvalidate();
    }
}
