/*
 * Turns layer JSON into LayerSpec objects through a Gson instance whose adapter for LayerSpec is
 * LayerDeserializer. The deserializer reads the layout fields first, then the optional index and
 * background, then the animations. It then walks the widgets array and picks a widget class from
 * each entry's type string. The two TypeToken classes supply the generic list types for the nested
 * lists.
 */
package com.velreren.animation.layer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velreren.animation.layer.model.LayerSpec;
import com.velreren.animation.layer.model.RelativeLayoutParams;
import com.velreren.animation.layer.model.widget.FallingBodyWidget;
import com.velreren.animation.layer.model.widget.ImageWidget;
import com.velreren.animation.layer.model.widget.TextWidget;
import com.velreren.animation.layer.model.widget.Widget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 解析JSON数据
 */
public class Parser {

    /**
     * 注册JSON反序列化的回调
     */
    private Gson gson = new GsonBuilder().registerTypeAdapter(LayerSpec.class, new LayerDeserializer()).create();

	/**
	 * 动画描述类
	 */
	private static Map<String, Class<?>> animationClasses = new HashMap<>();

	static {
		// an animation widget has no class of its own: it is a plain Widget of type "animation"
		animationClasses.put("animation", Widget.class);
	}

    static class LayerDeserializer implements JsonDeserializer<LayerSpec> {

		private LayerDeserializer() {
		}

		@Override
		public LayerSpec deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)	{

			// Throws ClassCastException if the layer is not a JSON object; the same object is read
			// again as RelativeLayoutParams to get the layout fields.
			JsonObject jsonObject = (JsonObject)json;
			LayerSpec layerSpec = new LayerSpec((RelativeLayoutParams)context.deserialize(json, RelativeLayoutParams.class));


			// 解析index
			JsonPrimitive index = jsonObject.getAsJsonPrimitive("index");
			// A missing key gives null here and leaves the default 0; a non-primitive value throws
			// ClassCastException.
			if (index != null) {
				layerSpec.setIndex(index.getAsInt());
			}

			// 解析background
			JsonPrimitive background = jsonObject.getAsJsonPrimitive("background");
			if (background != null) {
				layerSpec.setBackground(background.getAsString());
			}

			// 解析animations
			List<Object> animations = context.deserialize(jsonObject.get("animations"), new AnimationsTypeToken(this).getType());
			// When "animations" is absent Gson yields null, and that null replaces the default
			// empty list.
			layerSpec.setAnimations(animations);


			// 解析widget
			List<Widget> widgets = new ArrayList<>();
			// The list is attached before it is filled; the setter keeps this same list, so the
			// later adds show up in the spec.
			layerSpec.setWidgets(widgets);
			JsonArray jsonWidgets = jsonObject.getAsJsonArray("widgets");
			if (jsonWidgets != null) {
				for (int i = 0; i < jsonWidgets.size(); i++) {
					// The layer object variable is reused for each widget entry, and every entry
					// must be a JSON object.
					jsonObject = (JsonObject)jsonWidgets.get(i);

					Widget widget = null;
					JsonPrimitive jsonType = jsonObject.getAsJsonPrimitive("type");
					String type = (jsonType != null) ? jsonType.getAsString() : null;
					// A missing type leaves null, which matches no branch, so the entry is
					// skipped; for example, entries of type text, of type video and with no type
					// yield a single TextWidget.
					if ("image".equals(type)) {
						widget = context.deserialize(jsonObject, ImageWidget.class);
					} else if ("animation".equals(type)) {
						widget = context.deserialize(jsonObject, animationClasses.get("animation"));
					} else if ("text".equals(type)) {
						widget = context.deserialize(jsonObject, TextWidget.class);
					} else if ("fallingBody".equals(type)) {
						// The sub-widgets are parsed on their own as a List<ImageWidget> and
						// handed to the falling body after the body itself is built.
						List<ImageWidget> subWidgets = context.deserialize(jsonObject.get("subWidgets"), new SubWidgetsTypeToken(this).getType());
						FallingBodyWidget fallingBodyWidget = context.deserialize(jsonObject, FallingBodyWidget.class);
						widget = fallingBodyWidget;
						fallingBodyWidget.setSubWidgets(subWidgets);
					} else {
						// 未知类型的widget直接跳过
						continue;
					}

					widgets.add(widget);	
				}
			}

			return layerSpec;
		}
	}
}
