/*
 * Indexes the filter files in one directory into a static name table that callers address by
 * index. After setFilterDirectory, slot 0 is the empty name, meaning no filter, and the listed
 * files follow from slot 1. getFilterPath turns an index into a full path. Until
 * setFilterDirectory runs, the count is 0 and names are null.
 */
package ar.ixvenex;

import android.text.TextUtils;

import java.io.File;

public class FilterManager {
    private static String[] filterNames;
    private static String filterDirectory = null;
    public static int getFilterCount() {
        if (filterNames == null) {
            return 0;
        } else {
            return filterNames.length;
        }
    }
    public static String getFilterName(int i) {
        if (filterNames == null) {
            return null;
        } else {
            return filterNames[i];
        }
    }
    /**
     * fileName must contain a dot. The extension is dropped and the first letter capitalized, e.g.
     * "warm.png" gives "Warm"; null or empty input gives "None".
     */
    public static String toDisplayName(String fileName)
    {
        String displayName = "None";
        if (fileName != null && fileName.length() != 0) {
            displayName = fileName.substring(0, fileName.lastIndexOf("."));
            displayName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
        }
        return displayName;
    }
    public static String getFilterPath(int i) {
        String name = FilterManager.getFilterName(i);
        // Slot 0 holds "", so index 0 returns "" rather than a path.
        if ((name == null) || (name.isEmpty()))
            return "";
        return filterDirectory + name;
    }
    public static String getZipPath(String name) {
        if (!TextUtils.isEmpty(name))
            return filterDirectory + name + ".zip";
        else
            return null;
    }
    public static void setFilterDirectory(String dir) {
        String[] nameArr;
        // Stored with a trailing separator, so names can be appended directly.
        filterDirectory = dir + File.separator;
        nameArr = new File(dir).list(new EntryFilter());
        if (nameArr == null)
            nameArr = new String[0];
        // One extra slot holds the empty entry, so a listing of three files gives four names. A
        // missing or unreadable directory lists as null and leaves only slot 0. Entries keep
        // whatever order File.list returns.
        filterNames = new String[nameArr.length + 1];
        filterNames[0] = "";
        System.arraycopy(nameArr, 0, filterNames, 1, nameArr.length);
    }

}
