/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package com.iqiyi.snap.common;

public interface KeepClass {
}
