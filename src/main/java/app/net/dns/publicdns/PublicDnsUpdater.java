/*
 * prefetch reads the resolver url and the network key on the calling thread, then queues one task
 * that queries each host in turn. query sends a GET with the host name and type=A and collects the
 * addresses from the JSON answer.
 */
package app.net.dns.publicdns;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.HttpDnsContext;
import app.net.NetLog;
import app.net.executor.ExecutorPool;
import common.dns.DnsResult;
import h.d.d.dns.DnsCache;
import h.d.d.dns.NetworkKeyManager;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Refreshes the public dns cache of the current network in the background, asking the public resolver set
 * in the connection settings over HTTP (a JSON answer: {"Answer":[{"type":1,"data":"address"}]}).
 * Without a resolver set nothing is asked.
 */
public class PublicDnsUpdater {

    private final DnsCache cache;
    private final NetworkKeyManager keyManager;
    /**
     * Made on first use and then shared by every query of this updater.
     */
    private OkHttpClient client;

    public PublicDnsUpdater(DnsCache cache, NetworkKeyManager keyManager) {
        this.cache = cache;
        this.keyManager = keyManager;
    }

    public void prefetch(String host) {
        if (!TextUtils.isEmpty(host)) {
            prefetch(Collections.singletonList(host));
        }
    }

    public void prefetch(final List<String> hosts) {
        final String url = HttpDnsContext.instance().config().getPublicDnsUrl();
        final String key = keyManager.getCurrentKey();
        // Nothing is queued unless there are hosts, a resolver url and a network key.
        if (hosts == null || hosts.isEmpty() || TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return;
        }
        ExecutorPool.instance().executor().execute(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    List<InetAddress> addresses = query(url, host);
                    // A host with no address found leaves the cache untouched.
                    if (!addresses.isEmpty()) {
                        cache.put(key, host, new DnsResult(addresses, 4));
                    }
                }
            }
        });
    }

    List<InetAddress> query(String url, String host) {
        List<InetAddress> addresses = new ArrayList<>();
        // A url that OkHttp cannot parse gives no addresses, and no request is sent.
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            return addresses;
        }
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        // For a resolver url base and a host h the request is base?name=h&type=A, and it asks for
        // the JSON form of the answer.
        Request request = new Request.Builder()
                .url(base.newBuilder().addQueryParameter("name", host).addQueryParameter("type", "A").build())
                .header("Accept", "application/dns-json")
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return addresses;
            }
            JSONArray answers = new JSONObject(response.body().string()).optJSONArray("Answer");
            for (int i = 0; answers != null && i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                // Records of type 1 (IPv4) and 28 (IPv6) are taken; other records, such as CNAMEs,
                // are skipped.
                if (answer.optInt("type") == 1 || answer.optInt("type") == 28) {
                    addresses.add(InetAddress.getByName(answer.getString("data")));
                }
            }
        } catch (Exception e) {
            // Any failure, whether in the call, the JSON or a bad address, ends the loop but keeps
            // the addresses collected so far.
            NetLog.warn("public dns query failed for %s: %s", host, e);
        }
        return addresses;
    }
}
