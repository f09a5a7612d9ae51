/*
 * Asks an HTTP-based DNS service for host addresses over plain HttpURLConnection. Before the first
 * query it resolves the service's own address by asking serverHost about the configured host, then
 * caches that IP in serverIp and sends all later queries to it. Single-domain queries are GET
 * requests to /d, and batches are a JSON POST to /md. Each exchange carries a random Check-Number
 * header and is rejected unless the reply echoes it and any Query-Result header matches the body.
 */
package app.dns.resolver;

import android.net.TrafficStats;
import android.text.TextUtils;

import app.net.NetLog;
import app.net.network.Ipv6Support;
import common.dns.DnsResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * httpdns客户端
 */
public class HttpDnsClient {
    /**
     * serverHost is used only to find serverIp; once serverIp is set, it is reused for the life of
     * this client.
     */
    private String serverHost;
    private String host;
    private String serverIp;

    private Random random;
    private String businessId;
    private int ttl;
    private Pattern ipPattern;

    public HttpDnsClient(String server, String host) {
        serverHost = server;
        this.host = host;
        serverIp = null;
        random = new Random();
        businessId = "";
        ttl = 0;
        ipPattern = Pattern.compile("(\\d|\\d{2}|\\d{3})(\\.(\\d|\\d{2}|\\d{3})){3}$");
    }

    public HttpDnsClient(String server, String host, String businessId, int ttl) {
        this(server, host);
        this.businessId = businessId;
        this.ttl = ttl;
    }

    /**
     * POSTs data, encoded with the platform default charset, and returns the checked body. Connect
     * and read each time out after 6000 ms, and the finally block disconnects even on failure.
     */
    private String postRequest(String url, String data) throws IOException {
        // Tags this thread's socket traffic for Android traffic accounting.
        TrafficStats.setThreadStatsTag("DnsResolver".hashCode());
        int checkNumber = random.nextInt();
        StringBuilder res = new StringBuilder();

        URL ipservice = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) ipservice.openConnection();
        conn.setRequestProperty("Check-Number", Integer.toString(checkNumber));
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data.getBytes());
            } finally {
                out.close();
            }

            res.append(readCheckedAnswer(conn, checkNumber));
        } finally {
            conn.disconnect();
        }

        return res.toString();
    }

    /** The answer's body, once its Check-Number and Query-Result headers match what was asked. */
    private static String readCheckedAnswer(HttpURLConnection conn, int checkNumber) throws IOException {
        StringBuilder res = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                res.append(line);
            }
        } finally {
            reader.close();
        }

        // Headers are checked only after the whole body is read. A missing Check-Number or
        // Query-Result header skips that check, and only each header's first value counts.
        // Example: if 4242 was sent, a reply header " 4242" passes after trim.
        Map<String, List<String>> headers = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // The null key is the status-line entry and is skipped.
            if (header.getKey() != null && header.getKey().equalsIgnoreCase("Check-Number")) {
                if (!header.getValue().get(0).trim().equals(Integer.toString(checkNumber))) {
                    throw new IOException("Check-Number not match.");
                }
            } else if (header.getKey() != null && header.getKey().equalsIgnoreCase("Query-Result")) {
                String answer = header.getValue().get(0);
                if (!res.toString().equals(answer)) {
                    throw new IOException("Query-Result not match");
                }
            }
        }
        return res.toString();
    }

    // 先获取httpdns服务器ip，再查询域名ip
    private String queryDomainIp(String domain) throws IOException {
        // A null or empty domain returns null without any network call.
        if (domain != null && domain.length() != 0) {
            // The service address is fetched at most once per client; if fetchServerIp throws,
            // serverIp stays null and the next call tries again.
            if (this.serverIp == null) {
                String url =
                        String.format(
                                "http://%s/d?dn=%s&ttl=%s&business=%s",
                                serverHost,
                                this.host,
                                this.ttl,
                                this.businessId);
                this.serverIp = fetchServerIp(url);

                if (NetLog.debugEnabled) {
                    NetLog.debug("getDomainIp-> %s: %s", this.host, this.serverIp);
                }
            }

            // 从httpdns获取域名ip
            String url = String.format("http://%s/d?dn=%s", this.serverIp, domain);
            String ip = fetchServerIp(url);
            if (NetLog.debugEnabled) {
                NetLog.debug("getDomainIp-> %s: %s", domain, ip);
            }

            return ip;
        } else {
            return null;
        }
    }

    private String fetchServerIp(String url) throws IOException {
        TrafficStats.setThreadStatsTag("DnsResolver".hashCode());
        int checkNumber = random.nextInt();
        StringBuilder result = new StringBuilder();

        URL ipservice = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) ipservice.openConnection();
        conn.setRequestProperty("Check-Number", Integer.toString(checkNumber));
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);

        try {
            result.append(readCheckedAnswer(conn, checkNumber));
        } finally {
            conn.disconnect();
        }

        String[] ips = result.toString().split(";");
        String ip;
        if (ips.length > 0) {
            ip = ips[0];
        } else {
            throw new IOException("failed to get httpdns server");
        }

        Matcher ipMatcher = ipPattern.matcher(ip);
        if (!ipMatcher.find()) {
            throw new IOException("error httpdns server " + ip);
        }

        return ip;
    }

    /**
     * 查询单个域名， 用在DNS中
     * 返回list <InetAddress>
     */
    public List<InetAddress> resolveAddresses(String domain) throws IOException {
        String ip = this.queryDomainIp(domain);

        // Null or empty answers return null. Otherwise text from the first comma on is dropped (a
        // comma at index 0 is kept), and the rest is split on semicolons, skipping empty pieces,
        // with each piece parsed by InetAddress.getByName.
        if(!TextUtils.isEmpty(ip)){
            int index = ip.indexOf(",");
            if(index > 0){
                ip = ip.substring(0, index);
            }
        }else {
            return  null;
        }

        String [] ipArray = ip.split(";");
        List<InetAddress> addresses = new ArrayList<>();
        for(String ipString: ipArray){
            if(!TextUtils.isEmpty(ipString)){
                addresses.add(InetAddress.getByName(ipString));
            }
        }

        return addresses;
    }

    /**
     * 查询多个域名 使用 /md 接口
     */
    public Map<String, List<InetAddress>>  resolveBatch(List<String> domains) throws IOException {
        // Null or empty input returns null; otherwise the service address is resolved first, as in
        // queryDomainIp.
        if (domains == null || domains.size() == 0) {
            return null;
        }
        if (this.serverIp == null) {
            String url = String.format("http://%s/d?dn=%s&ttl=%s&business=%s", this.serverHost, this.host, this.ttl, this.businessId);
            this.serverIp = fetchServerIp(url);
            if (NetLog.debugEnabled) {
                NetLog.debug("getDomainIp-> %s : %s", this.host, this.serverIp);
            }
            if (this.serverIp == null) {
                throw new IOException("failed to get httpdns server");
            }
        }

        // Builds {"ttl":1,"query":[...]} with one "a" query per domain, preceded by an "aaaa"
        // query when the device supports IPv6, so two domains with IPv6 give four entries. A
        // JSONException here is only printed, and whatever was built is still sent.
        JSONObject postJson = new JSONObject();
        boolean enableIpv6 = Ipv6Support.isIpv6Supported();
        try {
            postJson.put("ttl", 1);
            JSONArray jsonArray = new JSONArray();
            for (String domain: domains) {
                if (enableIpv6) {
                    JSONObject queryJson = new JSONObject();
                    queryJson.put("dn", domain);
                    queryJson.put("qtype", "aaaa");
                    jsonArray.put(queryJson);
                }

                JSONObject queryJson = new JSONObject();
                queryJson.put("dn", domain);
                queryJson.put("qtype", "a");
                jsonArray.put(queryJson);
            }

            postJson.put("query", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = String.format("http://%s/md?business=%s", this.serverIp, businessId);
        String result = postRequest(url, postJson.toString());
        NetLog.info("http dns result = %s", result);
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // An unparsable reply, or a code other than 1 (a missing code reads as 0), gives null
        // rather than an exception.
        if (resultJson == null) {
            return null;
        }
        int code = resultJson.optInt("code", 0);
        if (code != 1) {
            NetLog.warn("Multi Domain HttpDns failed, msg = %s, code = %s",resultJson.optString("msg"), code);
            return null;
        }

        JSONArray answer = resultJson.optJSONArray("answer");
        Map<String, List<InetAddress>> resultMap = new HashMap<>();

        for (int i = 0; i < answer.length(); i++) {
            try {
                JSONObject jsonObject = answer.getJSONObject(i);
                String dn = jsonObject.optString("dn");
                int ttl = jsonObject.optInt("ttl");
                JSONArray aList = jsonObject.optJSONArray("a");
                JSONArray aaaaList = jsonObject.optJSONArray("aaaa");

                // Entries are grouped by dn, so repeated entries for one domain merge into one
                // list; within an entry, AAAA addresses are added before A.
                List<InetAddress> addressList = resultMap.get(dn);
                if (addressList == null) {
                    addressList = new ArrayList<>();
                    resultMap.put(dn, addressList);
                }

                if (aaaaList != null && aaaaList.length() > 0) {
                    for (int j = 0; j < aaaaList.length(); j++) {
                        addressList.add(InetAddress.getByName(aaaaList.getString(j)));
                    }
                }
                if (aList != null && aList.length() > 0) {
                    for (int j = 0; j < aList.length(); j++) {
                        addressList.add(InetAddress.getByName(aList.getString(j)));
                    }
                }
            } catch (JSONException e) {
                // A malformed entry is printed and skipped but keeps the addresses already added
                // for it; an address that getByName cannot parse propagates as an IOException
                // instead.
                e.printStackTrace();
            }
        }
        
        return resultMap;
    }


    /**
     * Wraps resolveAddresses in a DnsResult of type 2; the address list is null for an empty
     * domain or an empty answer.
     */
    public DnsResult lookupResult(String domain) throws IOException {
        List<InetAddress> addresses = resolveAddresses(domain);
        return new DnsResult(addresses, 2);
    }


}
