/*
 * HttpRequestBuilder subclass whose only addition is holding the PassportHttpProxy passed to it.
 */
package passport.api;

import com.velreren.net.http.HttpRequest;

class OwnerBridge extends HttpRequest.HttpRequestBuilder {
    final PassportHttpProxy owner;

    OwnerBridge(PassportHttpProxy proxy) {
        this.owner = proxy;
    }
}
