package com.velreren.net.http;

import android.content.Context;

/**
 * Sets up the client behind an engine once, when the network library starts.
 */
public interface ClientInitializer {

    void init(Context context);
}
