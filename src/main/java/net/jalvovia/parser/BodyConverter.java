/*
 * Converts response bytes to a value; isCacheable gates writing it to the cache.
 */
package net.jalvovia.parser;

import java.io.IOException;

public interface BodyConverter<T>{

	public T convert(byte[] bytes, String charset) throws IOException;

	public boolean isCacheable(T value);

}
