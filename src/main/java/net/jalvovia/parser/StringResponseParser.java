/*
 * String converter: parse returns its input unchanged, and convert decodes the bytes with the
 * given charset through JsonParsers.
 */
package net.jalvovia.parser;

import app.net.json.JsonParsers;

class StringResponseParser extends ResponseParser<String>{

	@Override
	public String parse(String str, String charset) {
		return str;
	}

	@Override
	public String convert(byte[] bytes, String charset) {
		return JsonParsers.decodeString(bytes, charset);
	}
	
}
