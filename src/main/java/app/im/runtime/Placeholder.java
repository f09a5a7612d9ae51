/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.im.runtime;

class Placeholder {

}
