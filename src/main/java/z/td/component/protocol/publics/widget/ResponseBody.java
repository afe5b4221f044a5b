/*
 * Wraps a response body whose source can be read once. `bytes` reads it whole, closes it and keeps
 * the array. After that, `bytes`, `byteStream` and `getString` all serve the kept bytes.
 */
package z.td.component.protocol.publics.widget;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;

import z.td.component.utils.StreamUtil;

/**
 * 协议层响应体. 第一次整体读取后保留字节并关闭底层 body, 之后可再次读取(解析后缓存再读)
 */
public abstract class ResponseBody {

    /**
     * Null until `bytes` first succeeds.
     */
    private byte[] mBytes;

    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    /**
     * Each `source` call wraps the array in a new buffer, so this body can be read any number of
     * times.
     */
    public static ResponseBody create(final MediaType contentType, final byte[] content) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public BufferedSource source() {
                return new Buffer().write(content);
            }
        };
    }

    /**
     * Synchronized so two threads do not both drain the source. If reading fails, nothing is kept
     * and the exception propagates.
     */
    public final synchronized byte[] bytes() throws IOException {
        if (mBytes == null) {
            BufferedSource source = source();
            try {
                mBytes = source.readByteArray();
            } finally {
                StreamUtil.close(source);
            }
        }
        return mBytes;
    }

    /**
     * 流式读取(大文件), 已整体读取过时返回保留的字节
     */
    public final InputStream byteStream() {
        // Before any `bytes` call this streams straight from `source`, and nothing read that way
        // is kept.
        if (mBytes != null) {
            return new ByteArrayInputStream(mBytes);
        }
        return source().inputStream();
    }

    public final String getString() throws IOException {
        MediaType contentType = contentType();
        // Uses the content type's charset, falling back to UTF-8, and decodes the kept bytes.
        Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        return new String(bytes(), charset);
    }
}
