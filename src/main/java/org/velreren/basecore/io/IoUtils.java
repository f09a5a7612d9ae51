package org.velreren.basecore.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring a failure to close.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
