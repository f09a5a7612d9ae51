/*
 * Holds one view type's item view class and the number of such items per grid row, both set
 * through the constructor; SpanSizeManager divides its span count by that number unless spanRatio
 * is non-zero.
 */
package com.iqiyi.snap.common.widget.recyclerview;

/**
 * 每个viewType的spanSize以及ViewClassType
 */


public class ViewTypeSpec {

    //自动计算最小公倍数的spanCOunt以及spanRatio配置
    private int spanSize = 4;
    private float spanRatio = 0;
    private Class viewClass;

    public ViewTypeSpec(Class viewClass, int spanSize) {
        setViewClass(viewClass);
        setSpanSize(spanSize);
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setViewClass(Class viewClass) {
        this.viewClass = viewClass;
    }

    public float getSpanRatio() {
        return spanRatio;
    }

    public Class getViewClass() {
        return viewClass;
    }
}
