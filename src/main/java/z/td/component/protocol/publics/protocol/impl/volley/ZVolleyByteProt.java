/*
 * Concrete protocol whose requests are NetworkResponseVolleyReq objects. Their success callback
 * receives the raw NetworkResponse, which is the type ZBaseCallImplVolleyWarpper listens for.
 */
package z.td.component.protocol.publics.protocol.impl.volley;

import android.content.Context;

import com.android.volley.Response;

import z.td.component.protocol.publics.protocol.impl.volley.widget.BaseVolleyReq;
import z.td.component.protocol.publics.protocol.impl.volley.widget.NetworkResponseVolleyReq;

public class ZVolleyByteProt<T> extends VolleyBaseProt<T> {

    public ZVolleyByteProt(Context context) {
        super(context);
    }

    @Override
    public final BaseVolleyReq<?> getRequest() {
        // The casts depend on setListener's check; loadData has already rejected a null listener
        // before this runs.
        NetworkResponseVolleyReq stringRequest = new NetworkResponseVolleyReq(mReqMethod, mReqUrl, (Response.Listener)mListener, (Response.ErrorListener)mListener);
        return stringRequest;
    }
}
