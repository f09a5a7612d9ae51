package com.velreren.animation.layer.model.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 落体widget, 由一组图片子widget组成
 */
public class FallingBodyWidget extends Widget {

    /**
     * Parsed apart from the widget itself and handed over by the parser.
     */
    private transient List<ImageWidget> subWidgets = new ArrayList<>();

    public void setSubWidgets(List<ImageWidget> subWidgets) {
        this.subWidgets = subWidgets;
    }
}
