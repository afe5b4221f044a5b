/*
 * Defines a request body that reports its media type and length and writes itself to an okio sink.
 * The `OutputStream` overload adapts to that sink. The `create` factories wrap a string or a byte
 * range in a fixed body.
 */
package z.td.component.protocol.publics.widget;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;

import okio.BufferedSink;
import okio.Okio;

import z.td.component.utils.TdZ;

/**
 * 协议层请求体, 由各网络实现适配(okhttp: ReqBodyWarpper)
 */
public abstract class RequestBody {

    public abstract MediaType contentType();

    /**
     * -1 stands for an unknown length; the byte-array bodies report their exact size.
     */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * The buffered sink holds bytes until flushed, so the flush is needed for them to reach `out`.
     * The stream is not closed here.
     */
    public void writeTo(OutputStream out) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(out));
        writeTo(sink);
        sink.flush();
    }

    public static RequestBody create(MediaType contentType, String content) {
        // Uses the content type's charset, or UTF-8 when there is no type or it names no charset.
        Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        return create(contentType, content.getBytes(charset));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    /**
     * The offset and count are checked once against the array's length here, before the body is
     * built. The array is held by reference, so changes to it before writing show up in the body.
     */
    public static RequestBody create(final MediaType contentType, final byte[] content, final int offset, final int byteCount) {
        TdZ.checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        };
    }
}
