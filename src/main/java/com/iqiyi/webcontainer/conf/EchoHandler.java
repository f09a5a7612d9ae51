package com.iqiyi.webcontainer.conf;

/**
 * Sends the debug server's text back unchanged: a check that the channel works both ways.
 */
final class EchoHandler implements BridgeRegistry.BridgeHandler {

    @Override
    public String handle(String js) {
        return js;
    }
}
