package net.milevio;

import app.dns.stats.NetStats;

/**
 * One try of a request: its OkHttp stats, the timeouts it ran with, and how it came to be sent.
 */
class Attempt {
    NetStats netStats;
    int connectTimeout;
    int readTimeout;
    int writeTimeout;
    int fallback;
    int lastRequest;
    int requestTime;
    int retryTime;
    String callHashCode;
}
