/*
 * Lets the host decide how and where a submitted Runnable runs.
 */
package com.velreren.f.provider;

public interface TaskExecutor {
    void execute(Runnable task);
}
