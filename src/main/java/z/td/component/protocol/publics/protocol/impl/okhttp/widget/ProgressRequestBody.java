/*
 * Wraps a RequestBody so that upload bytes are counted and reported to an IProgressListener.
 * writeTo routes the body through a ProgressSink, which adds each chunk to a running total and
 * passes that total with the length.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.utils.LogUtil;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody body;
    protected IProgressListener iProgressListener;
    protected ProgressSink countingSink;

    public ProgressRequestBody(RequestBody body, IProgressListener iProgressListener) {
        this.body = body;
        this.iProgressListener = iProgressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        // Here -1 means an unknown length, both when the body reports it and when reading it
        // throws.
        long contentLength = -1;
        try {
            contentLength = body.contentLength();
        } catch (IOException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink on each writeTo restarts the count at zero, so a repeated write reports from
        // the start. The flush pushes the last buffered bytes through the counting sink.
        countingSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }


    protected final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // A chunk is counted only after the delegate write succeeds. For example, a 10000-byte
            // body written as 6000 then 4000 bytes reports (6000, 10000) and then (10000, 10000).
            bytesWritten += byteCount;
            iProgressListener.onRequestProgress(bytesWritten, contentLength());
        }
    }
}
