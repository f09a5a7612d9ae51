/*
 * Describes a layer: the layout fields it inherits, plus a stacking index, a background string, a
 * list of animation data and a list of widgets, each set through its setter by Parser. Equality is
 * inherited, so it compares the layout fields only.
 */
package com.velreren.animation.layer.model;

import com.velreren.animation.layer.model.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Layer的描述类
 */
public class LayerSpec extends RelativeLayoutParams {

    public LayerSpec() {

    }

    /**
     * Copies only width, height, centerHorizontal and centerVertical; every other inherited field
     * stays null or false.
     */
    public LayerSpec(RelativeLayoutParams relativeLayoutParams) {
        super.width = relativeLayoutParams.width;
        super.height = relativeLayoutParams.height;
        super.centerHorizontal = relativeLayoutParams.centerHorizontal;
        super.centerVertical = relativeLayoutParams.centerVertical;
    }

    /**
     * Layer的层级
     */
    private int index;

    /**
     * 背景
     */
    private String background;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Stores the given reference, even null, in place of the empty default list.
     */
    public void setAnimations(List<Object> animations) {
        this.animations = animations;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }

    /**
     * 动画数据
     */
    private List<Object> animations = new ArrayList<>();

    /**
     * Widget的描述类
     */
    private List<Widget> widgets = new ArrayList<>();

}
