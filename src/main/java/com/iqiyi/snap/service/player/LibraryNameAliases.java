/*
 * Maps a library file name to the name used in its place.
 */
package com.iqiyi.snap.service.player;

import java.util.HashMap;

final class LibraryNameAliases extends HashMap<String, String> {

    LibraryNameAliases() {
        put("libmctocurl.so", "libcurl.so");
    }
}
