/*
 * Serves reads from other processes through ContentProvider.call instead of cursors. The static
 * getData sends METHOD_GET with the path as the argument. call looks the path up and returns the
 * value in a Bundle under KEY_DATA. The cursor and write entry points do nothing.
 */
package org.velreren.context.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

import app.identity.DeviceIdentity;
import org.velreren.context.back.BackPopLayerManager;
import org.velreren.context.mode.AreaModeHolder;

/**
 * Hands the main process's identity values (common/qyid, common/qyidv2, common/aqyid, common/sid), area
 * mode and the back popup's info to the app's other processes. Each value has its own Uri, which the main process notifies on change.
 */
public class QyContextProvider extends ContentProvider {

    static final String METHOD_GET = "getData";
    static final String KEY_DATA = "data";

    public static Uri getUri(Context context, String path) {
        // getData calls with an empty path, so requests go to the provider's root Uri and the
        // wanted path travels as the call's argument.
        return Uri.parse("content://" + context.getPackageName() + ".QyContextProvider/" + path);
    }

    /** The value under path as the main process has it, or null when it can't be had. */
    public static Object getData(Context context, String path) {
        try {
            Bundle result = context.getContentResolver().call(getUri(context, ""), METHOD_GET, path, null);
            return result == null ? null : result.getSerializable(KEY_DATA);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        // Any method other than getData, or a null path, yields null, which the caller's getData
        // also turns into null.
        if (!METHOD_GET.equals(method) || path == null) {
            return null;
        }
        Context context = getContext();
        Serializable value;
        switch (path) {
            case "common/qyid":
                value = DeviceIdentity.getQiyiId(context);
                break;
            case "common/qyidv2":
                value = DeviceIdentity.getQiyiIdV2(context);
                break;
            case "common/aqyid":
                value = DeviceIdentity.getAqyid(context);
                break;
            case "common/sid":
                value = DeviceIdentity.getSid(context);
                break;
            case "areamode":
                // May be null while no area mode is set; the Bundle then holds null.
                value = AreaModeHolder.getAreaMode();
                break;
            case "backpop_info":
                value = BackPopLayerManager.getInstance().getPopupInfo();
                break;
            default:
                // An unknown path returns no Bundle at all rather than one holding null.
                return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, value);
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Query, type and write calls are not served; data flows only through call.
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
