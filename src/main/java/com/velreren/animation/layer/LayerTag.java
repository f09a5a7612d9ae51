/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velreren.animation.layer;

class LayerTag {

}
