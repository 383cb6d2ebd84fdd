/*
 * Wraps the platform's default TLS socket factory so that every SSL socket it creates allows only
 * TLSv1.2. Each createSocket overload delegates to the wrapped factory and passes the result
 * through enableTls. The cipher-suite queries are forwarded unchanged. getInstance lazily creates
 * one shared instance, which PaymentApiClient hands to OkHttp.
 */
package com.garrovo.my2c2psdk.decrypt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private static TlsSocketFactory instance;

    public TlsSocketFactory()
            throws KeyManagementException, NoSuchAlgorithmException {
        // Initialising with null key managers, trust managers and random source makes the context
        // use the system defaults.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    public static TlsSocketFactory getInstance() throws KeyManagementException, NoSuchAlgorithmException {
        // The static instance is created on first use and reused afterwards.
        if (instance == null) {
            instance = new TlsSocketFactory();
        }
        return instance;
    }

    private Socket enableTls(Socket socket) {
        // Null and non-SSL sockets pass through unchanged; an SSL socket is limited to TLSv1.2, so
        // a server without it fails the handshake.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * This overload layers TLS over an already connected socket, which is how OkHttp upgrades a
     * connection.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost,
            int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }
}
