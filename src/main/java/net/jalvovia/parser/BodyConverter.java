package net.jalvovia.parser;

public interface BodyConverter<T>{

	public T convert(byte[] bytes, String charset);

	/**
	 * Returning false keeps a successful network response out of the cache.
	 */
	public boolean isCacheable(T value);

}
