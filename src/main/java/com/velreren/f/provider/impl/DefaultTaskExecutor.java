/*
 * Fallback executor that queues every task on one static single-thread ExecutorService. Tasks
 * therefore run in submission order on a single thread shared by all instances.
 */
package com.velreren.f.provider.impl;

import com.velreren.f.provider.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultTaskExecutor implements TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        EXECUTOR.submit(task);
    }

}
