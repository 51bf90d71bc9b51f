/*
 * Declares a buffered byte sink that is both an okio Sink and a Java NIO WritableByteChannel. It
 * exposes its Buffer and has write methods for bytes, shorts, ints, longs, decimal longs, UTF-8
 * text and ByteStrings. Each write returns a BufferedSink, so calls can be chained.
 */
package bytestream;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer getBuffer();

    BufferedSink emit();

    @Override
    void flush();

    BufferedSink emitCompleteSegments();

    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeLong(long v);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int s);
}
