package app.net.network;

import android.content.Context;

import app.net.HttpDnsContext;

/**
 * Makes the Network that the library sends its requests with, from the connection settings.
 */
public interface NetworkFactory {
    Network create(Context context, HttpDnsContext.ConnectionConfig config);
}
