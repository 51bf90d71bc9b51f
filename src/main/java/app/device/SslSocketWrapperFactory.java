/*
 * Acts as an SSLSocketFactory that takes its socket factory from a context built by
 * TlsContextFactory for a given server name, and wraps every SSLSocket it creates in an
 * SslSocketWrapper. Each createSocket overload hands its arguments to the inner factory and passes
 * the result through wrap. Cipher suite queries go straight to the inner factory. The factory is
 * fixed at construction and cannot be changed afterwards.
 */
package app.device;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketWrapperFactory extends SSLSocketFactory {

    public final SSLSocketFactory factory;

    public SslSocketWrapperFactory(Context context, String serverName) {
        // Built once for each instance; any failure inside createSslContext comes out of this
        // constructor.
        this.factory = TlsContextFactory.createSslContext(context, serverName).getSocketFactory();
    }

    public final Socket wrap(Socket socket) {
        // Only SSLSocket results are wrapped; any other Socket type, or null, is returned as it
        // is.
        if(socket instanceof SSLSocket) {
            socket = new SslSocketWrapper((SSLSocket) socket);
        }

        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return wrap(this.factory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layering form puts TLS over an existing socket s; the result is wrapped just like a
        // new connection.
        return wrap(this.factory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return wrap(this.factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return wrap(this.factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return wrap(this.factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return wrap(this.factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suite lists come from the inner factory, not from any wrapper.
        return this.factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.factory.getSupportedCipherSuites();
    }
}
