/*
 * Gives each thread its own StringBuilder, created on that thread's first get.
 */
package org.velreren.android.pingback.log;

final class StringBuilderThreadLocal extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder();
    }
}
