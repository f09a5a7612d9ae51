package app.net.executor;

import java.util.concurrent.Executor;

/**
 * Hands the network library an executor of the app's own; null lets the library make its own.
 */
public interface ExecutorProvider {

    Executor executor();
}
