/*
 * ContextListener that only stores the context it is built with and declares no methods of its
 * own.
 */
package org.velreren.basecore.storage;

import android.content.Context;

import org.velreren.basecore.listener.ContextListener;

final class StorageContextListener implements ContextListener {

    final Context context;

    StorageContextListener(Context context) {
        this.context = context;
    }
}
