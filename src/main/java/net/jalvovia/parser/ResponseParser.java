/*
 * Adds a string-input parse alongside the byte-based convert and keeps cacheable-by-default
 * behavior.
 */
package net.jalvovia.parser;

import java.io.IOException;

public abstract class ResponseParser<T> extends AbstractBodyConverter<T>{
	
	public abstract T parse(String string, String charset) throws IOException;
	
}
