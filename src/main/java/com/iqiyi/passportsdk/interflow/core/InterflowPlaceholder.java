/*
 * Declares an empty package-private class with no members.
 */
package com.iqiyi.passportsdk.interflow.core;

class InterflowPlaceholder {}
