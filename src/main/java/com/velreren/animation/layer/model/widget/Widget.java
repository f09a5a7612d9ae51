/*
 * Base of the layer widgets: inherits relative layout parameters and has Gson fill the "type"
 * field from JSON.
 */
package com.velreren.animation.layer.model.widget;

import com.google.gson.annotations.SerializedName;
import com.velreren.animation.layer.model.RelativeLayoutParams;

/**
 * @Description: Layer中一个widget的描述类, type区分image、animation、text、fallingBody
 */
public class Widget extends RelativeLayoutParams {

    @SerializedName("type")
    protected String type;
}
