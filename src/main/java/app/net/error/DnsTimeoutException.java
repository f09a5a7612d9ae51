package app.net.error;

import java.net.UnknownHostException;

/**
 * A DNS lookup that did not end in time or in an answer; an UnknownHostException as OkHttp's Dns expects.
 */
public class DnsTimeoutException extends UnknownHostException {

    public DnsTimeoutException(String message) {
        super(message);
    }
}
