/*
 * Package-private class that declares no members and has no behavior.
 */
package org.velreren.basecore.image;

class ImageLoaderHolder {
}
