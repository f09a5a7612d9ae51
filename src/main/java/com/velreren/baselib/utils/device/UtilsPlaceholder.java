/*
 * Declares an empty package-private class with no members.
 */
package com.velreren.baselib.utils.device;

class UtilsPlaceholder {
}
