/*
 * Creates an OkHttpNetwork from the context and connection config, one new instance for each call.
 */
package app.dns.resolver;

import android.content.Context;

import app.net.HttpDnsContext;
import app.net.network.Network;
import app.net.network.NetworkFactory;

public class OkHttpNetworkFactory implements NetworkFactory {

    @Override
    public Network create(Context context, HttpDnsContext.ConnectionConfig mainConfigure) {
        return new OkHttpNetwork(context, mainConfigure);
    }
}
