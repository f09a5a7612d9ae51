/*
 * An empty class with no fields or methods of its own.
 */
package video.effect.model;

public class Placeholder {


}
