/*
 * Animated view drawing two stroked wave lines along its vertical centre, each coloured by a
 * horizontal gradient. Each WaveLine owns a row of WavePoints laid out in onLayout; on every draw
 * the line advances its horizontal scroll and rebuilds its Path from one quadratic curve per
 * point, and onDraw then reposts aniRunnable 16 ms later to keep frames coming.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velreren.baselib.utils.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveViewNew extends View {

    private static final int largeWaveWidth = DensityUtils.dipToPx(11f);
    private static final int smallWaveWidth = DensityUtils.dipToPx(7f);
    private Paint strokePaint;
    private Path strokePath;
    private Paint secondPaint;
    private Path secondPath;
    private WaveLine largeWave;
    private WaveLine smallWave;

    private static final int baseAmplitude = DensityUtils.dipToPx(4f);

    /**
     * Gradient stops for the two lines, placed at the fractions in pos along the width.
     */
    private int[] colors1 = {0x66d9fa,0xff55e6f9,0xff4cedf9,0x3afaf7};
    private int[] colors2 = {0xa0ff24,0xff6ffd22,0xff57fd22,0x25fa1f};
    private float[] pos = {0.1f,.4f,.6f,.9f};

    private Runnable aniRunnable = new WaveInvalidateRunnable(this);

    public WaveViewNew(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints();
    }

    public WaveViewNew(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dipToPx(1.5f));
        strokePath = new Path();

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(DensityUtils.dipToPx(2.0f));
        secondPath = new Path();

        // The first argument is used as the per-frame scroll step in pixels; the last scales how
        // far each curve's control point sits from the centre line.
        largeWave = new WaveLine(largeWaveWidth,10,1.8f);
        smallWave = new WaveLine(smallWaveWidth,9,1.f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        largeWave.advance(strokePath);
        smallWave.advance(secondPath);
        canvas.drawPath(strokePath, strokePaint);
        canvas.drawPath(secondPath, secondPaint);
        // Removing before posting leaves at most one pending aniRunnable however often onDraw
        // runs.
        removeCallbacks(aniRunnable);
        postDelayed(aniRunnable,16);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        // Half the height, so the waves and gradients run along the vertical centre.
        int height = getHeight()/2;
        strokePaint.setShader(new LinearGradient(0,height,width,height,colors1,pos, Shader.TileMode.CLAMP));
        secondPaint.setShader(new LinearGradient(0,height,width,height,colors2,pos, Shader.TileMode.CLAMP));

        largeWave.layout(width,height);
        smallWave.layout(width,height);
    }

    /**
     * One wave line: its points alternate above and below the centre, and scrolling by up to two
     * spacings, one full up-down period, before wrapping keeps the motion seamless.
     */
    private class WaveLine {

        private int speed;
        private int currentAmplitude = baseAmplitude;
        private int targetAmplitude = baseAmplitude;
        private float amplitude;
        private List<WavePoint> points;
        private int viewHeight;
        private int pointSpacing;
        private int scrollX;

        WaveLine(int speed,int points,float oritation){
            this.speed = speed;
            amplitude = oritation;
            this.points = new ArrayList<>();
            for (int i = 0; i < points; i++) {
                WavePoint wavePoint = new WavePoint();
                this.points.add(wavePoint);
            }
        }

        void layout(int width,int height){
            viewHeight = height;
            // Four points more than fit the width: with width 600 and 10 points, spacing is 100
            // and scrollX starts at -200, giving base x values -150, -50 up to 750, so even at the
            // leftmost scroll the last curve ends at 600, the right edge.
            pointSpacing = width / (points.size() - 4);
            scrollX = -2 * pointSpacing;
            int start = scrollX;
            for (int j = 0; j < points.size(); j++) {
                start += pointSpacing;
                WavePoint wavePoint = points.get(j);
                // Even points get the negated factor and odd ones the positive, so control points
                // alternate sides of the centre.
                wavePoint.setup(pointSpacing,viewHeight,start - pointSpacing/2,j % 2 == 0 ? -1 * amplitude : amplitude);
            }
        }

        void advance(Path path){
            path.reset();
            scrollX += speed;
            // Wrapping by two spacings jumps to an identical shape: with spacing 100 and step 22,
            // -24 goes to -2 then 20, which wraps to -180.
            if(scrollX > 0){
                scrollX -= 2 * pointSpacing;
            }

            if (speed == 6) {
                Log.d("####","deltaX" + scrollX);
            }

            // Eases currentAmplitude toward targetAmplitude by a third of the gap plus one each
            // frame, clamped: from 8 to 20 it goes 13, 16, 18, 19, 20.
            if(currentAmplitude != targetAmplitude){
                if(currentAmplitude < targetAmplitude){
                    currentAmplitude+=(targetAmplitude - currentAmplitude)/3 + 1;
                    if(currentAmplitude>targetAmplitude){
                        currentAmplitude = targetAmplitude;
                    }
                }else{
                    currentAmplitude-=(currentAmplitude - targetAmplitude)/3+1;
                    if(currentAmplitude<targetAmplitude){
                        currentAmplitude = targetAmplitude;
                    }
                }
            }
            for (WavePoint wavePoint : points) {
                wavePoint.addCurve(path,currentAmplitude,scrollX);
            }
        }

    }

    /**
     * One curve segment of a wave line, with x positions that already include the layout's initial
     * scroll.
     */
    private class WavePoint {
        float baseX;
        float controlX;
        float baseY;
        int baseline;
        int pointWidth;
        float phase;

        void setup(int pointSpacing, int baseline, int start, float phase){
            pointWidth = pointSpacing;
            this.baseline = baseline;
            this.baseX = start;
            this.phase = phase;
            // Half a spacing right of baseX, where the segment ends; addCurve uses baseX as the
            // control point.
            controlX = baseX + pointWidth/2;
            baseY = baseline;
        }

        void addCurve(Path path, int amplitude, int deltaX){
            // The int cast truncates: baseline 100, factor -1.8 and amplitude 8 give 85.6, stored
            // as 85. A quadratic curve reaches only halfway to its control point, so the crest
            // sits about 7px from the centre.
            int controlY = (int) (baseline + phase * amplitude);
            // Each segment continues from the previous one's end, so together they form one
            // continuous wave.
            path.quadTo(baseX + deltaX,controlY, controlX + deltaX,baseY);
        }
    }
}
