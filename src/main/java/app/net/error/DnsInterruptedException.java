package app.net.error;

import java.net.UnknownHostException;

/**
 * A DNS lookup that did not end in time or in an answer; an UnknownHostException as OkHttp's Dns expects.
 */
public class DnsInterruptedException extends UnknownHostException {

    public DnsInterruptedException(String message) {
        super(message);
    }
}
