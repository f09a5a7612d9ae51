package com.velreren.animation.layer.model.widget;

/**
 * @Description: 图片widget
 */
public class ImageWidget extends Widget {
}
