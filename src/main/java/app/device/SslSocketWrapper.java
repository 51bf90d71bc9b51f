/*
 * Wraps an SSLSocket produced elsewhere and forwards almost every Socket and SSLSocket call to it,
 * so the wrapper can stand in wherever an SSLSocket is expected. Its one change in behaviour is
 * setEnabledProtocols: a request for SSLv3 alone is rewritten from the wrapped socket's current
 * protocol list before being passed on. The wrapper's own superclass state is never connected or
 * configured; the only live connection is the wrapped socket. Any Socket or SSLSocket method that
 * is not overridden here runs against that unused superclass state rather than the wrapped socket.
 * SslSocketWrapperFactory builds these wrappers around each socket that its inner factory creates.
 */
package app.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

@SuppressWarnings("unused")
public class SslSocketWrapper extends SSLSocket {

    public static final String TAG = SslSocketWrapper.class.getSimpleName();

    /**
     * The wrapped socket; every overridden call is forwarded to it, and nothing here checks it for
     * null.
     */
    public SSLSocket socket;

    /**
     * The superclass is built with its no-argument constructor, so all real state stays in the
     * socket passed in.
     */
    public SslSocketWrapper(SSLSocket socket) { this.socket = socket; }

    @Override
    public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
        this.socket.addHandshakeCompletedListener(listener);
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        this.socket.bind(localAddr);
    }

    @Override
    public synchronized void close() throws IOException {
        // Closing the wrapper closes the wrapped socket; the synchronized keyword locks the
        // wrapper, not the wrapped socket.
        this.socket.close();
    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        // Connection is made on the wrapped socket, so isConnected, getPort and the streams all
        // report on that same socket.
        this.socket.connect(remoteAddr);
    }

    @Override
    public boolean equals(Object obj) {
        // Only SSLSocket arguments are considered, and they are compared through the wrapped
        // socket's own equals.
        if (obj instanceof SSLSocket) {
            SSLSocket other = (SSLSocket) obj;
            return this.socket.equals(other);
        }

        return false;
    }

    @Override
    public SocketChannel getChannel() {
        return this.socket.getChannel();
    }

    @Override
    public boolean getEnableSessionCreation() {
        return this.socket.getEnableSessionCreation();
    }

    @Override
    public String[] getEnabledCipherSuites() {
        return this.socket.getEnabledCipherSuites();
    }

    @Override
    public String[] getEnabledProtocols() {
        return this.socket.getEnabledProtocols();
    }

    @Override
    public InetAddress getInetAddress() {
        return this.socket.getInetAddress();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Data read or written through these streams goes straight to the wrapped socket's
        // streams, with no extra layer added by the wrapper.
        return this.socket.getInputStream();
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return this.socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return this.socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return this.socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return this.socket.getLocalSocketAddress();
    }

    @Override
    public boolean getNeedClientAuth() {
        return this.socket.getNeedClientAuth();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return this.socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return this.socket.getOutputStream();
    }

    @Override
    public int getPort() {
        return this.socket.getPort();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return this.socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return this.socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return this.socket.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return this.socket.getSendBufferSize();
    }

    @Override
    public SSLSession getSession() {
        // Session details, including the negotiated protocol, come from the wrapped socket.
        return this.socket.getSession();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return this.socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return this.socket.getSoTimeout();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.socket.getSupportedCipherSuites();
    }

    @Override
    public String[] getSupportedProtocols() {
        return this.socket.getSupportedProtocols();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return this.socket.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return this.socket.getTrafficClass();
    }

    @Override
    public boolean getUseClientMode() {
        return this.socket.getUseClientMode();
    }

    @Override
    public boolean getWantClientAuth() {
        return this.socket.getWantClientAuth();
    }

    @Override
    public boolean isBound() {
        return this.socket.isBound();
    }

    @Override
    public boolean isClosed() {
        return this.socket.isClosed();
    }

    @Override
    public boolean isConnected() {
        return this.socket.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return this.socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return this.socket.isOutputShutdown();
    }

    @Override
    public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
        this.socket.removeHandshakeCompletedListener(listener);
    }

    @Override
    public void sendUrgentData(int data) throws IOException {
        this.socket.sendUrgentData(data);
    }

    @Override
    public void setEnableSessionCreation(boolean flag) {
        this.socket.setEnableSessionCreation(flag);
    }

    @Override
    public void setEnabledCipherSuites(String[] suites) {
        this.socket.setEnabledCipherSuites(suites);
    }

    // A request for SSLv3 alone is replaced by the currently enabled protocols,
    // with SSLv3 dropped when other protocols remain.
    @Override
    public void setEnabledProtocols(String[] protocols) {
        if(DebugLog.isEnabled()) new StringBuilder().append("setEnabledProtocols: Received protocols: ").append(Arrays.toString(protocols));

        // Only a one-element array equal to "SSLv3" is rewritten; null, empty and longer arrays
        // are passed on unchanged.
        if(protocols != null && protocols.length == 1) {
            if ("SSLv3".equals(protocols[0])) {
                // The list is copied into an ArrayList because Arrays.asList gives a fixed-size
                // list, which would not allow the remove below.
                List<String> enabledProtocols = new ArrayList(Arrays.asList(this.socket.getEnabledProtocols()));
                if(DebugLog.isEnabled()) new StringBuilder().append("setEnabledProtocols: Currently enabled protocols: ").append(enabledProtocols);
                // For example, enabled ["SSLv3","TLSv1"] becomes ["TLSv1"], and enabled
                // ["TLSv1","TLSv1.1"] stays as it is because there is nothing to remove.
                if (enabledProtocols.size() > 1) {
                    enabledProtocols.remove("SSLv3");
                    DebugLog.isEnabled();
                } else {
                    // A single enabled protocol, even "SSLv3" itself, is kept so that the socket
                    // is never left with an empty protocol list.
                    if(DebugLog.isEnabled()) new StringBuilder().append("SSL stuck with protocol available for ").append(enabledProtocols);
                }
                // The array is sized to the list after any removal, so the loop below fills every
                // slot.
                protocols = new String[enabledProtocols.size()];

                int i = 0;
                for (String p : enabledProtocols) {
                    protocols[i++] = p;
                }
            }
        }

        if(DebugLog.isEnabled()) new StringBuilder().append("setEnabledProtocols: Setting protocols: ").append(Arrays.toString(protocols));

        // Whatever array results, the wrapped socket applies it and may throw for names it does
        // not support.
        this.socket.setEnabledProtocols(protocols);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        this.socket.setKeepAlive(keepAlive);
    }

    @Override
    public void setNeedClientAuth(boolean need) {
        this.socket.setNeedClientAuth(need);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        this.socket.setOOBInline(oobinline);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        this.socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        this.socket.setReceiveBufferSize(size);
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        this.socket.setReuseAddress(reuse);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        this.socket.setSendBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        this.socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        this.socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        this.socket.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        this.socket.setTrafficClass(value);
    }

    @Override
    public void setUseClientMode(boolean mode) {
        this.socket.setUseClientMode(mode);
    }

    @Override
    public void setWantClientAuth(boolean want) {
        this.socket.setWantClientAuth(want);
    }

    @Override
    public void shutdownInput() throws IOException {
        this.socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        this.socket.shutdownOutput();
    }

    @Override
    public void startHandshake() throws IOException {
        // The handshake runs on the wrapped socket, so listeners added through
        // addHandshakeCompletedListener are notified by that socket.
        this.socket.startHandshake();
    }

    @Override
    public String toString() {
        // Shows the wrapped socket's description, so the wrapper looks like the inner socket in
        // logs.
        return this.socket.toString();
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        // The timeout is passed through unchanged, with the same units and meaning of zero as in
        // Socket.connect.
        this.socket.connect(remoteAddr, timeout);
    }
}
