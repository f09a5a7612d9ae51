/*
 * Declares an empty public interface with no methods.
 */
package com.velreren.animation.layer.reveal;

public interface LayerCallback {

}
