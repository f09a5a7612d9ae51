/*
 * JSONObject converter that sends both string and byte input to JsonParsers; parse ignores the
 * charset.
 */
package net.jalvovia.parser;

import app.net.json.JsonParsers;

import org.json.JSONObject;

class JsonResponseParser extends ResponseParser<JSONObject>{

	@Override
	public JSONObject parse(String string, String charset) {
		return JsonParsers.parseJson(string);
	}

	@Override
	public JSONObject convert(byte[] bytes, String charset) {
		return JsonParsers.parseJson(bytes, charset);
	}
	
}
