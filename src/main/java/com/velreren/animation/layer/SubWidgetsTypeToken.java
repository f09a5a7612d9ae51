/*
 * Captures List<ImageWidget> as a Gson TypeToken, used when deserializing a falling body's
 * sub-widgets; the parser reference is only stored.
 */
package com.velreren.animation.layer;

import com.google.gson.reflect.TypeToken;
import com.velreren.animation.layer.model.widget.ImageWidget;

import java.util.List;

class SubWidgetsTypeToken extends TypeToken<List<ImageWidget>> {

	final Parser.LayerDeserializer parser;

	SubWidgetsTypeToken(Parser.LayerDeserializer parser) {
		this.parser = parser;
	}
}
