/*
 * An empty package-private class with no fields or methods.
 */
package com.iqiyi.passportsdk.thirdparty;

class PlaceholderHolder {
}
