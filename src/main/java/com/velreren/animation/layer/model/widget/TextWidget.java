package com.velreren.animation.layer.model.widget;

/**
 * @Description: 文字widget
 */
public class TextWidget extends Widget {
}
