/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.velreren.basecore.widget.longimage;

class LongImagePlaceholder {
}
