/*
 * Adapts the project's own RequestBody to OkHttp's RequestBody by delegating length, body writing,
 * equals, hashCode and toString to the wrapped object.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ReqBodyWarpper extends RequestBody {

    private z.td.component.protocol.publics.widget.RequestBody mBody;

    public ReqBodyWarpper(z.td.component.protocol.publics.widget.RequestBody body) {
        this.mBody = body;
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public boolean equals(Object obj) {
        return mBody.equals(obj);
    }

    @Override
    public int hashCode() {
        return mBody.hashCode();
    }

    @Override
    public String toString() {
        return mBody.toString();
    }

    @Override
    public MediaType contentType() {
        // With no content type, text/html with UTF-8 is used. Otherwise the wrapped type's string
        // form is parsed again, and MediaType.parse gives null if that string is not a valid type.
        return mBody.contentType() == null ? MediaType.parse("text/html; charset=utf-8") : MediaType.parse(mBody
                .contentType().toString());
    }

    @Override
    public void writeTo(BufferedSink bufferedsink) throws IOException {
        mBody.writeTo(bufferedsink);
    }

}
