/*
 * Turns the view's raw touches into one shared RxJava stream and splits it by action into moves,
 * ups, pointer downs and pointer ups. From each down, pairs of consecutive moves become Points
 * handed with the shared matrix to TranslateConsumer; from each pointer down, pairs of consecutive
 * two-finger moves become Transforms of translation, rotation and scale about the new midpoint,
 * handed with the same matrix to TransformConsumer. Both paths change the one Matrix field, so a
 * drag and a pinch build on each other.
 */
package com.iqiyi.snap.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import io.reactivex.Observable;

/**
 * 可平移、旋转、缩放的图片：单指拖动平移，双指同时旋转和缩放（translate / rotate / scale）
 */
public class TrsImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();

    public TrsImageView(Context context) {
        this(context, null);
    }

    public TrsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CheckResult")
    public TrsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With ScaleType.MATRIX the view draws the image through its image matrix; other scale
        // types compute their own placement.
        setScaleType(ScaleType.MATRIX);
        // share() lets all the filtered streams below use one subscription to the touch source
        // instead of each creating its own.
        Observable<TouchEvent> touches = Observable.create(new TouchObservable<TouchEvent>(this)).share();
        Observable<TouchEvent> moves = touches.filter(MoveFilter.instance);
        Observable<TouchEvent> ups = touches.filter(new UpFilter<TouchEvent>());
        Observable<TouchEvent> pointerDowns = touches.filter(PointerDownFilter.INSTANCE);
        Observable<TouchEvent> pointerUps = touches.filter(PointerUpFilter.instance);
        // 单指：按下后相邻两次移动的差值，直到第二根手指按下或抬起
        Observable<Point> drags = Observable.zip(moves, moves.skip(1), TranslateCombiner.INSTANCE);
        // switchMap drops the inner stream of the previous down when a new down arrives, so each
        // gesture uses only its own drags.
        touches.filter(new DownFilter<TouchEvent>())
                .switchMap(new ObservableMergeMapper<TouchEvent, Point>(drags, pointerDowns, ups))
                .subscribe(new TranslateConsumer<Point>(this, matrix));
        // 双指：相邻两次双指移动得到的变换，直到一根手指抬起
        Observable<TouchEvent> twoFingerMoves = moves.filter(e -> e.getPoint2() != null);
        // zip pairs the nth two-finger move with the next one from skip(1): moves A, B, C give the
        // pairs (A, B) and (B, C); moves with a null second point are left out first.
        Observable<Transform> transforms = Observable.zip(twoFingerMoves, twoFingerMoves.skip(1), TransformCombiner.INSTANCE);
        // Each new pointer down restarts the transform stream, and switchMap drops the earlier
        // one.
        pointerDowns.switchMap(new ObservableMapper<TouchEvent, Transform>(transforms, pointerUps))
                .subscribe(new TransformConsumer<Transform>(this, matrix));
    }

    public static class Point {
        private final float x;
        private final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /** 从本点到 other 的位移 */
        public Point offsetTo(Point other) {
            // Example: from (2, 3) to (5, 1) gives (3, -2).
            return new Point(other.x - x, other.y - y);
        }
    }

    public static class TouchEvent {
        private final int action;
        private final Point point;
        private final Point point2;

        public TouchEvent(int action, Point point, Point point2) {
            this.action = action;
            this.point = point;
            this.point2 = point2;
        }

        public int getAction() {
            return action;
        }

        public Point getPoint() {
            return point;
        }

        public Point getPoint2() {
            return point2;
        }
    }

    public static class Transform {
        private final Point translation;
        private final float rotation;
        private final float scale;
        private final Point pivot;

        public Transform(Point translation, float rotation, float scale, Point pivot) {
            this.translation = translation;
            this.rotation = rotation;
            this.scale = scale;
            this.pivot = pivot;
        }

        /** 两次双指事件之间：中点的位移、两指连线转过的角度、两指距离的比例，以新中点为中心 */
        public static Transform fromEvents(TouchEvent prev, TouchEvent cur) {
            Point prevMid = mid(prev.getPoint(), prev.getPoint2());
            Point curMid = mid(cur.getPoint(), cur.getPoint2());
            double prevAngle = angle(prev.getPoint(), prev.getPoint2());
            double curAngle = angle(cur.getPoint(), cur.getPoint2());
            float prevDist = distance(prev.getPoint(), prev.getPoint2());
            float curDist = distance(cur.getPoint(), cur.getPoint2());
            // Keeps scale 1 when both fingers shared one point before, avoiding a division by
            // zero; distances 100 then 150 give 1.5.
            float scale = prevDist == 0 ? 1f : curDist / prevDist;
            // Rotation is the change of the finger line's angle in degrees: from (0,0)-(10,0) to
            // (0,0)-(0,10) gives 90.
            return new Transform(prevMid.offsetTo(curMid), (float) Math.toDegrees(curAngle - prevAngle), scale, curMid);
        }

        private static Point mid(Point a, Point b) {
            // Example: (0, 0) and (10, 20) give the midpoint (5, 10).
            return new Point((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
        }

        private static double angle(Point a, Point b) {
            // atan2 takes y first and returns radians in (-π, π]; with screen y growing downward,
            // a larger angle turns clockwise on screen.
            return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
        }

        private static float distance(Point a, Point b) {
            return (float) Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
        }

        public Point getTranslation() {
            return translation;
        }

        public float getRotation() {
            return rotation;
        }

        public float getScale() {
            return scale;
        }

        public Point getPivot() {
            return pivot;
        }
    }
}
