/*
 * Fades both horizontal edges of a RecyclerView. onDraw opens an offscreen layer before the items
 * are drawn and keeps its save count in the owner's listWidth field. onDrawOver then fills the
 * whole area twice with fadePaint in clearMode, each time with a horizontal gradient for one end.
 * It finally restores to that count so the layer is composited. The two callbacks must run as a
 * pair on the same canvas, since the restore relies on the count saved by onDraw.
 */
package com.iqiyi.snap.ui.camera.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FadeEdgeDecoration extends RecyclerView.ItemDecoration {
    final CameraVideoListView view;
    final Paint fadePaint;
    final Xfermode clearMode;

    FadeEdgeDecoration(CameraVideoListView view, Paint fadePaint, Xfermode clearMode) {
        this.view = view;
        this.fadePaint = fadePaint;
        this.clearMode = clearMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        this.view.listWidth = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), fadePaint, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // draw blur tail
        LinearGradient linearGradient = new LinearGradient(
                parent.getRight() - this.view.listParams.leftMargin - this.view.getPx(34), 0, parent.getRight() - this.view.listParams.leftMargin - this.view.getPx(10), 0,
                new int[] { 0xffffffff, 0x80ffffff, 0 }, new float[] { 0.f, 0.2f, 1.f }, Shader.TileMode.CLAMP);
        // Tail stops run from getPx(34) to getPx(10) in from the right end, shifted by the owner's
        // left margin, with colour stops at 0, 0.2 and 1 of that span; CLAMP holds the end colours
        // beyond it.
        fadePaint.setXfermode(clearMode);
        fadePaint.setShader(linearGradient);
        c.drawRect(0, 0, parent.getRight(), parent.getBottom(), fadePaint);
        // Resetting the xfermode after each rect keeps clearMode from applying to any later
        // drawing with fadePaint.
        fadePaint.setXfermode(null);

        // draw blur head
        linearGradient = new LinearGradient(
                parent.getLeft() - this.view.listParams.leftMargin, 0, parent.getLeft() - this.view.listParams.leftMargin + this.view.getPx(34), 0,
                new int[] { 0, 0x80ffffff, 0xffffffff }, new float[] { 0.f, 0.2f, 1.f }, Shader.TileMode.CLAMP);
        // The head gradient reverses the colours and spans getPx(34) from the left end, offset by
        // the same left margin.
        fadePaint.setXfermode(clearMode);
        fadePaint.setShader(linearGradient);
        c.drawRect(0, 0, parent.getRight(), parent.getBottom(), fadePaint);
        fadePaint.setXfermode(null);
        // Restoring to the count saved in onDraw composites the faded layer back onto the canvas.
        c.restoreToCount(this.view.listWidth);
    }
}
