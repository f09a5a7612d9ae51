package common.dns;

import java.net.UnknownHostException;

import okhttp3.Dns;

/**
 * An OkHttp Dns that also tells which kind of lookup answered.
 */
public interface DnsResolver extends Dns {

    DnsResult resolve(String host) throws UnknownHostException;
}
