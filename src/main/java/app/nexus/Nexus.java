package app.nexus;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import app.nexus.packet.NexusError;
import app.nexus.packet.Packet;
import app.nexus.util.net.HostAddress;
import im.util.ImLog;

/**
 * Connection that opens a socket to the first reachable configured address, then starts a writer
 * and reader on its streams.
 */
public class Nexus extends AbstractConnection {

    private Socket socket;
    ConnectionReader reader;
    private ConnectionWriter writer;

    private String hostName = null;
    private String errorMessage = null;

    private boolean connected = false;
    private boolean connecting = false;
    private volatile boolean shutdown = false;
    private boolean listenersEnabled = true;
    private boolean presenceAvailable = false;
    private boolean presenceSent = false;
    private boolean rosterRequested = false;
    private boolean tlsEnabled = false;
    private boolean initialized = false;


    public Nexus(NexusConfiguration config) {
        super(config);
    }

    /**
     * Tries the configured host addresses in turn until a socket can be opened to one of them.
     * The reachable address is stored in the configuration.
     *
     * @throws NexusException if no configured address could be connected to.
     */
    private void connectUsingConfiguration(NexusConfiguration config) throws NexusException {
        ImLog.logDebug("Nexus connectUsingConfiguration");
        NexusException connectionException = null;
        // An empty address list throws nothing and leaves the socket unchanged.
        Iterator<HostAddress> histAddressesIter = config.getHostAddresses().iterator();
        HostAddress timestampAddress;
        while (histAddressesIter.hasNext()) {
            timestampAddress = histAddressesIter.next();

            String host = timestampAddress.getHost();
            int port = timestampAddress.getPort();
            // Cleared on every pass so a success after earlier failures is not taken as a failure.
            connectionException = null;
            try {
                if (config.getSocketFactory() == null) {
                    this.socket = new Socket(host, port);
                } else {
                    this.socket = config.getSocketFactory().createSocket(host, port);
                }
                InetAddress inetAddress = socket.getInetAddress();

                ImLog.logDebug(String.format("Nexus connectUsingConfiguration, connect: %s(%s)",
                        inetAddress.getHostName(),
                        inetAddress.getHostAddress()));
            } catch (UnknownHostException uhe) {
                String errorMessage = "Could not connect to " + host + ":" + port;
                connectionException = new NexusException(
                        errorMessage,
                        new NexusError(NexusError.ErrorType.UNKNOWN_HOST),
                        uhe);
            } catch (ConnectException e) {
                String errorMessage = "ConnectException connecting to " + host + ":" + port;
                connectionException = new NexusException(
                        errorMessage,
                        new NexusError(NexusError.ErrorType.CONNECTION_REFUSED), e);
            } catch (IOException e) {
                String errorMessage = "IOException connecting to " + host + ":" + port;
                connectionException = new NexusException(
                        errorMessage,
                        new NexusError(NexusError.ErrorType.IO_ERROR), e);
            } catch (Throwable th) {
                // Any other failure, including one from a custom socket factory, is wrapped so the
                // loop can still move on to the next address.
                connectionException = new NexusException(th);
            }
            if (connectionException != null) {
                // Each failed address keeps its own error, but only the last address's error is
                // thrown.
                timestampAddress.setError(connectionException);
                if (!histAddressesIter.hasNext()) {
                    throw connectionException;
                }
            } else {
                // Don't try other hosts
                config.setAddress(timestampAddress);
                break;
            }
        }
        // Cleared so that isShutdown reports false again when a connection that was shut down is
        // reconnected.
        shutdown = false;
    }

    /**
     * Latches: once presenceSent is true this cannot clear it. Only disconnect resets it directly.
     */
    private void setPresenceSent(boolean sent) {
        if (!presenceSent) {
            presenceSent = sent;
        }
    }

    /**
     * Initializes the connection by opening the socket streams and creating and starting the
     * reader and writer. This method is only called from the connect method.
     *
     * @throws NexusException if the socket streams cannot be opened.
     */
    private void initConnection() throws NexusException {
        ImLog.logDebug("Nexus initConnection");

        // Cleared first so that the cleanup below only shuts down the objects this attempt
        // attached.
        this.reader = null;
        this.writer = null;
        this.initialized = false;

        // Open the streams of the connection socket
        initReaderAndWriter();

        try {
            // Create the writer and attach it to this connection
            ConnectionWriter newWriter = ConnectionWriter.getInstance();
            newWriter.attachConnection(this);
            // Assigned only after attachConnection returns, so a failed attach is never shut down
            // in the cleanup.
            this.writer = newWriter;

            // Create the reader and attach it to this connection
            ConnectionReader newReader = ConnectionReader.getInstance();
            newReader.attachConnection(this);
            this.reader = newReader;

            // Start the writer and the reader
            this.writer.startup();
            this.reader.startup();

            // Mark the connection as established
            connected = true;
            // Set the connecting to false
            connecting = false;
            // Notify the creation listeners
            if (listenersEnabled) {
                // listenersEnabled is only ever set to false, in shutdown, so after one shutdown
                // this instance no longer notifies creation listeners.
                for (ConnectionListener listener : AbstractConnection.getCreationListeners()) {
                    listener.onConnectionCreated(this);
                }
            }
        } catch (Exception ex) {
            ImLog.logDebug("Nexus initConnection, error: " + ex);
            if (this.writer != null) {
                try {
                    this.writer.shutdown();
                } catch (Throwable ignore) {
                }
                this.writer = null;
            }
            if (this.reader != null) {
                try {
                    this.reader.shutdown();
                } catch (Throwable ignore) {
                }
                this.reader = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignore) {
                }
                inputStream = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignore) {
                }
                outputStream = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignore) {
                }
                socket = null;
            }
            // Same presence latching as in shutdown, done before availability is cleared.
            this.setPresenceSent(presenceAvailable);
            this.presenceAvailable = false;
            this.connected = false;
            this.connecting = false;
            throw ex;
        }
    }

    /**
     * Opens the input and output streams of the current socket.
     *
     * @throws NexusException if the streams cannot be opened.
     */
    private void initReaderAndWriter() throws NexusException {
        ImLog.logDebug("Nexus initReaderAndWriter");
        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();

        } catch (IOException ioe) {
            throw new NexusException(
                    "NexusError establishing connection with server.",
                    new NexusError(
                            NexusError.ErrorType.IO_ERROR,
                            "NexusError establishing connection with server."
                    ),
                    ioe
            );
        }
    }

    /**
     * Called when the connection failed. If the connection is still open it is shut down and
     * the ErrorListeners are notified about the error.
     *
     * @param error the exception that caused the connection to fail.
     */
    synchronized void handleConnectionError(Throwable error) {
        // Only act if the connection is currently connected:
        // If currently connected: the reader/writer will both be non-null and open (not-closed)
        // If currently disconnected: either the reader / writer, or both, will be null or closed
        int disconnected = 0;
        if (reader == null || reader.stopped) {
            disconnected++;
        }
        if (writer == null || writer.closed) {
            disconnected++;
        }
        if (disconnected == 2) {
            // Already disconnected, so return;
            return;
        }
        // Marking both sides closed makes any later call return at the check above, so listeners
        // are told about only one error per connection.
        if (reader != null) {
            reader.stopped = true;
        }
        if (writer != null) {
            writer.closed = true;
        }

        shutdown();
        // Notify connection listeners of the error.
        for (ErrorListener connectionListener : getConnectionListeners()) {
            try {
                connectionListener.onError(error);
            } catch (Exception e) {
                // Catch and print any exception so we can recover
                // from a faulty listener and finish the shutdown process
                e.printStackTrace();
            }
        }
    }

    /**
     * Not being connected is checked before a null packet, so a null packet on a closed connection
     * throws IllegalStateException.
     */
    public boolean sendPacket(Packet packetObject) {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (packetObject == null) {
            throw new NullPointerException("Packet is null.");
        }
        return writer.sendPacket(packetObject);
    }

    /**
     * The socket must exist before initConnection opens its streams. Throws if no configured
     * address can be reached.
     */
    public void connect() throws NexusException {
        connectUsingConfiguration(config);
        initConnection();
    }

    public void disconnect() {
        ConnectionReader localReader = reader;
        ConnectionWriter localWriter = this.writer;
        // Returns silently when no reader or writer was ever attached, or when the connection is
        // not connected.
        if (localReader == null || localWriter == null) {
            ImLog.logDebug("Nexus disconnect, (connReader == null || connWriter == null)");
            return;
        }
        ImLog.logDebug("Nexus disconnect, disconnectWithoutPresence.");

        if (!isConnected()) {
            return;
        }
        ImLog.logDebug("Nexus disconnect, isConnected.");

        shutdown();
        ImLog.logDebug("Nexus disconnect, shutdown.");

        // Reset after shutdown because shutdown may have latched it to true.
        presenceSent = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDefaultPort() {
        return config.getPort() == 5333 ? true : false;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * Shuts the current connection down.
     */
    protected void shutdown() {
        // Order: presence is latched and listeners are disabled before the 150 ms pause. Only then
        // are the reader and writer stopped. An interrupt during the pause is ignored.
        this.setPresenceSent(presenceAvailable);
        presenceAvailable = false;
        listenersEnabled = false;
        try {
            Thread.sleep(150);
        } catch (Exception ignore) {
        }
        if (this.reader != null) {
            this.reader.shutdown();
        }
        if (this.writer != null) {
            this.writer.shutdown();
        }

        // Set after the reader and writer are stopped but before the socket is closed.
        shutdown = true;

        // Close the socket.
        try {
            socket.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        connected = false;
        connecting = false;

        // Not closed here: closing a java.net.Socket also closes its input and output streams.
        inputStream = null;
        outputStream = null;

    }

    public void startTls() throws NexusException, IOException, KeyManagementException, NoSuchAlgorithmException {
        ImLog.logDebug("Nexus startTls");
        Socket oldsocket = this.socket;
        // Context initialised with default key managers, trust managers and randomness. TLS 1.2 is
        // pinned here and again on the socket.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, null, null);
        // Layers TLS over the open socket using the address and port that connected. autoClose
        // true makes closing the TLS socket close the plain one too.
        this.socket = context.getSocketFactory().createSocket(oldsocket, config.getAddress(), config.getPort(), true);
        final SSLSocket sslSocket = (SSLSocket) this.socket;
        sslSocket.setUseClientMode(true);

        String[] engineProtocols = {"TLSv1.2"};
        sslSocket.setEnabledProtocols(engineProtocols);
        // Streams are taken again from the TLS socket so later traffic is encrypted. They replace
        // the plain streams.
        this.initReaderAndWriter();

        // Handshakes now instead of on first I/O. On failure the IOException propagates and
        // tlsEnabled stays false.
        sslSocket.startHandshake();
        // The certificate must name the connector host; SSLSocket does not check that itself.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(config.getAddress(), sslSocket.getSession())) {
            throw new SSLPeerUnverifiedException("Nexus startTls, host not verified: " + config.getAddress());
        }

        tlsEnabled = true;
        ImLog.logDebug("Nexus startTls, end.");
    }
}
