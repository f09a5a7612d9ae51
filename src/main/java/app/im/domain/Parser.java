/*
 * Declares a single-method contract that turns a JSON string into a T.
 */
package app.im.domain;

public interface Parser<T> {

	T parse(String json);
}
