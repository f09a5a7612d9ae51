/*
 * Declares an empty public class with no fields or methods.
 */
package com.iqiyi.snap.test;

public class TestClassForMainDex {}
