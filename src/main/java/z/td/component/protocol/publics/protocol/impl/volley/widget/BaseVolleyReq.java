/*
 * Base for Volley requests that carries a body as a byte array and a header map. Both are set
 * after construction by VolleyBaseProt.loadData, and Volley reads them through getBody and
 * getHeaders.
 */
package z.td.component.protocol.publics.protocol.impl.volley.widget;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Collections;
import java.util.Map;

public abstract class BaseVolleyReq<T> extends Request<T> {

    private byte[] mPostParams;

    private Map<String, String> mPostHeaders;

    public BaseVolleyReq(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns null when setPostParams was never called or the body failed to serialize.
        return mPostParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A missing map is reported as empty rather than null.
        if(mPostHeaders == null){
           return Collections.emptyMap();
        }
        return mPostHeaders;
    }

    public BaseVolleyReq<T> setPostParams(byte[] b){
        this.mPostParams = b;
        return this;
    }

    /**
     * Stores the caller's map itself, so later changes to that map are visible here.
     */
    public BaseVolleyReq<T> setPostHeaders(Map<String, String> postHeaders){
        this.mPostHeaders = postHeaders;
        return this;
    }
}
