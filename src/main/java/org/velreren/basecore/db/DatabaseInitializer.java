package org.velreren.basecore.db;

import android.content.Context;

/**
 * Sets up the app's databases for this process; built once from the Application.
 */
public class DatabaseInitializer {

    public DatabaseInitializer(Context context) {
        QiyiContentProvider.context = context.getApplicationContext();
    }
}
