/*
 * Delegates every socket creation to a TLS context's factory, then restricts each SSL socket it
 * returns to TLS 1.1 and 1.2. Cipher suite queries pass straight through unchanged. The context is
 * built once in the constructor, so each instance has its own delegate factory.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS sockets with TLS 1.1 and 1.2 switched on, which Android 4.4 and older support
 * but leave off.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory factory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the JSSE context use the
        // platform defaults for each.
        context.init(null, null, null);
        factory = context.getSocketFactory();
    }

    /**
     * setEnabledProtocols replaces the whole list, so TLS 1.0 and any other protocol are off on
     * these sockets. Sockets that are not SSLSocket are returned untouched.
     */
    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket; the result gets the same protocol
        // limit as the others.
        return enableTLS(factory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(factory.createSocket(address, port, localAddress, localPort));
    }
}
