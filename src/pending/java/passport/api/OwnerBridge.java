package passport.api;

import com.velreren.net.NetRequest;

/**
 * Request builder that keeps a reference to its PassportHttpProxy.
 */
class OwnerBridge extends NetRequest.Builder {
    final PassportHttpProxy owner;

    OwnerBridge(PassportHttpProxy proxy) {
        this.owner = proxy;
    }
}
