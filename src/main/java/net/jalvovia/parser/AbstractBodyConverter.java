/*
 * Base converter that reports every value as cacheable unless a subclass overrides isCacheable.
 */
package net.jalvovia.parser;

public abstract class AbstractBodyConverter<T> implements BodyConverter<T>{
	
	@Override
	public boolean isCacheable(T value) {
		return true;
	}
}
