package com.velreren.baselib.utils.resource;

import com.iqiyi.snap.R;

/**
 * Looks up the app's resource ids by name, for code that names an id it does not import.
 */
public class ResourceIds {

    /** The view id of that name, or 0 when the app declares none. */
    public static int getIdForName(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
