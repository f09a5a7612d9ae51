package app.net.network;

import app.net.HttpRequest;
import app.net.response.NetworkResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Sends one request over the wire with the given extra headers and hands back the raw answer.
 */
public interface Network {
    NetworkResponse execute(HttpRequest<?> request, Map<String, String> additionalHeaders) throws IOException;
}
