package app.nexus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;

import app.im.runtime.DomainManager;
import app.nexus.socket.SocketFactoryProvider;
import app.nexus.util.net.HostAddress;
import im.util.ImLog;

/**
 * Endpoint list plus socket and TLS settings for a Nexus connection.
 */
public class NexusConfiguration implements Cloneable {

    private SocketFactory socketFactory;

    protected SocketFactoryProvider socketFactoryProvider;

    /**
     * address and port are set only by setAddress after a successful connect. Until then they are
     * null and 0.
     */
    private String address;
    /**
     * Holds the domain name passed to the constructor, not the connector host.
     */
    private String host;
    private int port;
    private boolean compression = false;
    private boolean saslAuth = false;
    private boolean sendPresence = false;
    private boolean roster = false;
    private boolean fastOpen = false;
    private boolean reconnect = false;
    private boolean plainAuth = false;
    private boolean strictTls = true;
    private boolean debug = AbstractConnection.debugEnabled;
    private boolean autoReconnect = true;
    private boolean presenceEnabled = true;
    private boolean keepAlive = true;
    private SecurityMode securityMode = SecurityMode.enabled;

    /**
     * The path to the keystore file.
     */
    private String keyStorePath;

    /**
     * The type of the keystore.
     */
    private String keyStoreType;


    /**
     * The PKCS11 library configuration file.
     */
    private String pkcs11Config;

    /**
     * The path to the truststore file.
     */
    private String trustStorePath;

    /**
     * The type of KeyStore used for trusted certificates.
     */
    private String trustStoreType;

    /**
     * The password to use when accessing the truststore file.
     */
    private String trustStorePassword;

    protected List<HostAddress> hostAddresses;

    /**
     * Creates a new configuration for the specified service domain, with the connector host
     * (and the port it names, or 5333) as the only endpoint.
     *
     * @param domainName the domain name of the service to connect to.
     */
    public NexusConfiguration(String domainName) {
        ImLog.logDebug("NexusConfiguration init, domain: " + domainName);
        List<HostAddress> addresses = new ArrayList<HostAddress>();
        // A single endpoint: the connector host from DomainManager, on the port it names ("host:port") or 5333.
        String connector = DomainManager.getInstance().getConnectorHost();
        int colon = connector.lastIndexOf(':');
        addresses.add(colon < 0 ? new HostAddress(connector, 5333)
                : new HostAddress(connector.substring(0, colon), Integer.parseInt(connector.substring(colon + 1))));
        this.hostAddresses = addresses;
        this.initialize(domainName, SocketFactoryProvider.getInstance());
    }

    /**
     * Returns the address of the endpoint this connection is connected to. This will be
     * the hostname/IP of one of the configured host addresses which is reachable.
     *
     * @return the address of the endpoint this connection is connected to.
     */
    public String getAddress() {
        return this.address;
    }

    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    /**
     * Records which configured address connected. startTls reads it back through getAddress and
     * getPort.
     */
    public void setAddress(HostAddress hostAddress) {
        this.address = hostAddress.getHost();
        this.port = hostAddress.getPort();
    }

    protected void initialize(String host, SocketFactoryProvider socketFactoryProvider) {
        this.host = host;
        this.socketFactoryProvider = socketFactoryProvider;

        // Keystore
        trustStorePath = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts";
        trustStoreType = "jks";
        trustStorePassword = "changeit";
        // Null when the javax.net.ssl.keyStore system property is not set.
        keyStorePath = System.getProperty("javax.net.ssl.keyStore");
        keyStoreType = "jks";
        pkcs11Config = "pkcs11.config";

        // Read once here. If the factory is null, Nexus falls back to new Socket(host, port).
        socketFactory = socketFactoryProvider.getSocketFactory();
    }

    /**
     * Sets whether debugging is enabled for this connection.
     *
     * @param debug true to enable debugging.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public List<HostAddress> getHostAddresses() {
        // Read-only list, but the HostAddress objects in it are shared and have connection errors
        // recorded on them.
        return Collections.unmodifiableList(hostAddresses);
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setStrictTls(boolean strictTls) {
        this.strictTls = strictTls;
    }

    public void setSendPresence(boolean sendPresence) {
        this.sendPresence = sendPresence;
    }

    public void setPresenceEnabled(final boolean presenceEnabled) {
        this.presenceEnabled = presenceEnabled;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReconnection(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public void setSaslEnabled(boolean saslAuth) {
        this.saslAuth = saslAuth;
    }

    public int getPort() {
        return port;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * The security mode for the connection. The default is {@link #enabled}.
     */
    public enum SecurityMode {

        /**
         * Security via encryption is required in order to connect.
         */
        required,

        /**
         * Security via encryption is used whenever possible.
         */
        enabled,

        /**
         * Security via encryption is disabled and only un-encrypted connections will be used.
         */
        disabled;
    }
}
