/*
 * Deprecated abstract builder that adds a url and a replaceable host.
 */
package org.velreren.android.pingback.builder;

@Deprecated
public abstract class LegacyPingbackBuilder extends PingbackBuilder {

    protected String url;

    /**
     * 可替换的动态host
     */
    protected String host;

}
