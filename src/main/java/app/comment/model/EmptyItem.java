/*
 * Defines a type with no fields or methods beyond those inherited from Object.
 */
package app.comment.model;

public class EmptyItem {
}
