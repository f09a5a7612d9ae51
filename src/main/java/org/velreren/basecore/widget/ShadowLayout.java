/*
 * Draws a shadow behind its children by painting a rectangle or circle with a shadow layer. Values
 * come from XML attributes at construction or from the setters. They feed onMeasure, which
 * reserves padding on each enabled side and computes shadowRect inside it, and onDraw, which
 * rebuilds the paint and draws the shape in that rect. The rect and padding are recomputed only
 * during measurement, so any change that moves them needs a new layout pass.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import basecore.res.R;
import com.velreren.baselib.utils.display.DensityUtils;

public class ShadowLayout extends RelativeLayout {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled only by onMeasure; until the first measure pass all its edges are 0.
     */
    private RectF shadowRect = new RectF();

    /**
     * 阴影的颜色
     */
    private int shadowColor = 0;
    /**
     * 阴影的半径，值越大阴影越长
     */
    private float shadowRadius = 0.0F;
    /**
     * 阴影的X轴偏移量
     */
    private float shadowDx = 0.0F;
    /**
     * 阴影的Y轴偏移量
     */
    private float shadowDy = 0.0F;
    /**
     * 需要展示阴影的边，按位：0x1 左，0x10 上，0x100 右，0x1000 下
     */
    private int shadowSide = 4369;
    /**
     * 需要展示的阴影的形状：1 矩形，16 圆形
     */
    private int shadowShape = 1;
    /**
     * 预留给阴影放置的空间
     */
    private float effectGap = DensityUtils.dipToPx(5.0F);

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(attrs);
    }

    /**
     * Resetting first clears anything left from the previous call. Color 0 has zero alpha, so the
     * shape's own fill adds no visible color, while the shadow layer takes its radius, offsets and
     * color from the fields.
     */
    private void updatePaint() {
        this.shadowPaint.reset();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(0);
        this.shadowPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    private void initAttributes(AttributeSet attrs) {
        // Shadow layers on shapes are not rendered by hardware
        // acceleration on older platform levels.
        this.setLayerType(LAYER_TYPE_SOFTWARE, (Paint)null);
        // ViewGroups skip onDraw by default, so without this the shadow would never be painted.
        this.setWillNotDraw(false);
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if(a != null) {
            // Defaults when an attribute is absent: black, zero radius and offsets, a 5 dp gap,
            // all four sides (4369 is 0x1111) and the rectangle shape.
            this.shadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, this.getContext().getResources().getColor(android.R.color.black));
            this.shadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, DensityUtils.dipToPx(0.0F));
            this.shadowDx = a.getDimension(R.styleable.ShadowLayout_shadowDx, DensityUtils.dipToPx(0.0F));
            this.shadowDy = a.getDimension(R.styleable.ShadowLayout_shadowDy, DensityUtils.dipToPx(0.0F));
            this.effectGap = a.getDimension(R.styleable.ShadowLayout_effectGap, DensityUtils.dipToPx(5.0F));
            this.shadowSide = a.getInt(R.styleable.ShadowLayout_shadowSide, 4369);
            this.shadowShape = a.getInt(R.styleable.ShadowLayout_shadowShape, 1);
            a.recycle();
        }

        this.updatePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is painted here, before dispatchDraw draws the children, so it lies beneath
        // them.
        super.onDraw(canvas);
        // Reapplied on each draw so values changed through the setters take effect.
        this.updatePaint();
        // Shape 1 fills shadowRect. Shape 16 draws the largest circle centered in it, so an 80x60
        // rect gives radius 30. Any other value draws nothing.
        if(this.shadowShape == 1) {
            canvas.drawRect(this.shadowRect, this.shadowPaint);
        } else if(this.shadowShape == 16) {
            canvas.drawCircle(this.shadowRect.centerX(), this.shadowRect.centerY(), Math.min(this.shadowRect.width(), this.shadowRect.height()) / 2.0F, this.shadowPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass supplies the measured size that the rect and padding are derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each enabled side reserves radius plus gap, so radius 4 px and gap 5 px reserve 9 px.
        // Padding takes the truncated int while the rect keeps any fraction.
        float effect = this.shadowRadius + this.effectGap;
        float rectRight = (float)this.getMeasuredWidth();
        float rectBottom = (float)this.getMeasuredHeight();
        this.getWidth();
        float rectLeft;
        int pl;
        // 左边
        if((this.shadowSide & 0x1) == 0x1) {
            pl = (int)effect;
            rectLeft = effect;
        } else {
            pl = 0;
            rectLeft = 0.0F;
        }

        float rectTop;
        int pt;
        // 上边
        if((this.shadowSide & 0x10) == 0x10) {
            pt = (int)effect;
            rectTop = effect;
        } else {
            pt = 0;
            rectTop = 0.0F;
        }

        int pr = 0;
        // 右边
        if((this.shadowSide & 0x100) == 0x100) {
            rectRight = (float)this.getMeasuredWidth() - effect;
            pr = (int)effect;
        }

        int pb = 0;
        // 下边
        if((this.shadowSide & 0x1000) == 0x1000) {
            rectBottom = (float)this.getMeasuredHeight() - effect;
            pb = (int)effect;
        }

        // The offset shrinks the far edge and grows the matching padding even when that side is
        // disabled. With shadowDy 3, the bottom moves from 91 to 88 and the bottom padding from 9
        // to 12.
        if(this.shadowDy != (float)0) {
            rectBottom -= this.shadowDy;
            pb += (int)this.shadowDy;
        }

        if(this.shadowDx != (float)0) {
            rectRight -= this.shadowDx;
            pr += (int)this.shadowDx;
        }


        this.shadowRect.left = rectLeft;
        this.shadowRect.top = rectTop;
        this.shadowRect.right = rectRight;
        this.shadowRect.bottom = rectBottom;

        this.setPadding(pl, pt, pr, pb);
        // Measured again so the children are sized inside the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each setter requests layout because the rect and padding are recomputed only in onMeasure.
     * postInvalidate may also be called off the UI thread.
     */
    public void setEffectGap(float effectGap) {
        this.effectGap = effectGap;
        this.requestLayout();
        this.postInvalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.requestLayout();
        this.postInvalidate();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        this.requestLayout();
        this.postInvalidate();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        this.requestLayout();
        this.postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        this.requestLayout();
        this.postInvalidate();
    }
}
