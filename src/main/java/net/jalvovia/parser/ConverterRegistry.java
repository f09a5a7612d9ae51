/*
 * Maps target classes to converters: String and Object each get a string converter, and JSONObject
 * gets a JSON converter.
 */
package net.jalvovia.parser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConverterRegistry extends ConverterLookup {

	private Map<Class<?>, BodyConverter<?>> converters = new ConcurrentHashMap<Class<?>, BodyConverter<?>>();

	private ConverterRegistry() {
		converters.put(String.class, new StringResponseParser());
		converters.put(Object.class, new StringResponseParser());
		converters.put(JSONObject.class, new JsonResponseParser());
	}

	public static ConverterRegistry create() {
		return new ConverterRegistry();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> BodyConverter<T> getConverter(Class<T> clz) {
		// Lookup is by exact class, so an unregistered class, including a subclass of a registered
		// one, yields null.
		return (BodyConverter<T>) converters.get(clz);
	}

}
