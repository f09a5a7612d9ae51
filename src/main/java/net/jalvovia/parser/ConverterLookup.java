/*
 * Abstract lookup that returns the body converter for a given class.
 */
package net.jalvovia.parser;

public abstract class ConverterLookup {
	
	public abstract <T> BodyConverter<T> getConverter(Class<T> clz);
	
}
