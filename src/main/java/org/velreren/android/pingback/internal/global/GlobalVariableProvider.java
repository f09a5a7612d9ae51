/*
 * Keeps one bundle in a static field of the process that hosts the provider, which other processes
 * reach through ContentResolver.call on the getUri authority. Save stores a copy first and
 * notifies observers afterwards, so anyone reloading on the change already sees the new value.
 */
package org.velreren.android.pingback.internal.global;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Holds the session variables of the main process so that other processes can load them. "save"
 * stores the given bundle and notifies observers of getUri(); "load" returns the stored copy.
 */
public class GlobalVariableProvider extends ContentProvider {
    static final String METHOD_SAVE = "save";
    static final String METHOD_LOAD = "load";

    private static Bundle variables;

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".pingback.global");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_SAVE.equals(method)) {
            synchronized (GlobalVariableProvider.class) {
                // Copying on save and on load means later puts or removes on the caller's bundle
                // never reach the stored one; null extras clear it.
                variables = extras == null ? null : new Bundle(extras);
            }
            getContext().getContentResolver().notifyChange(getUri(getContext()), null);
            return null;
        }
        if (METHOD_LOAD.equals(method)) {
            synchronized (GlobalVariableProvider.class) {
                return variables == null ? null : new Bundle(variables);
            }
        }
        // Any other method name returns null, as does load before the first save.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
