/*
 * Declares a buffered byte source that is both an okio Source and a Java NIO ReadableByteChannel.
 * It reads primitives in default and little-endian (Le) order, as well as strings, byte arrays and
 * ByteStrings. It can also check ahead with require, exhausted, indexOf and rangeEquals, and it
 * exposes its Buffer and an InputStream view.
 */
package bytestream;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    InputStream inputStream();

    Buffer getBuffer();

    boolean rangeEquals(long offset, ByteString bytes);

    ByteString readByteString(long byteCount);

    void readBuffer(Buffer sink, long byteCount);

    byte[] readByteArray();

    boolean exhausted();

    long bytesAvailable();

    String readUtf8(long byteCount);

    String readString(Charset charset);

    String readUtf8Line();

    int readIntLe();

    byte readByte();

    void readFully(byte[] sink);

    int readInt();

    long readLong();

    short readShort();

    byte[] readByteArray(long byteCount);

    void skip(long byteCount);

    short readShortLe();

    void require(long byteCount);

    long indexOf(byte b);

    long readLongLe();
}
