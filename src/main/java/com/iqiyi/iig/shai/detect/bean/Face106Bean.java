/*
 * Holds one detected face: 106 landmark points with per-point visibility, five box points, head
 * angles, score, eye distance, id, attribuate and a rectangle.
 */
package com.iqiyi.iig.shai.detect.bean;

import android.graphics.Point;
import android.graphics.RectF;

public class Face106Bean {
    public Point[] landmark;
    public Point xyPoint;
    public Point whPoint;
    public float yaw;
    public float pitch;
    public float roll;
    public float score;
    public long action;
    public float eyeDist;
    public boolean[] visibility;
    public int faceId;
    public Point[] boxPoint;
    public HumanAttribuate attribuate;

    public RectF rect;

    /**
     * Only sizes the arrays, so every landmark and box entry stays null until a detector fills it.
     */
    public Face106Bean() {
        landmark = new Point[106];
        visibility = new boolean[106];
        boxPoint = new Point[5];
    }
}
