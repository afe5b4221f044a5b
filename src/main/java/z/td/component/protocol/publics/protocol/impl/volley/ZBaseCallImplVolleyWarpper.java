/*
 * Adapts Volley's callbacks to the IBaseCall interface. A success wraps the raw response bytes in
 * a ResponseBody and passes them on. An error is reported to onErrorResponseZ with code -100001
 * and a localized message.
 */
package z.td.component.protocol.publics.protocol.impl.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import z.td.R;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.utils.TdZ;

public abstract class ZBaseCallImplVolleyWarpper<T> implements IBaseCall<T>, Response.Listener<NetworkResponse>,
        Response.ErrorListener {

    /**
     * Final, so subclasses handle errors only through onErrorResponseZ.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        String msg = TdZ._Str(R.string.my_main_network_exception);
        // A timeout gets its own message; any other error, or a null one, gets the general network
        // message.
        if(error != null && error instanceof TimeoutError){
            msg = TdZ._Str(R.string.my_main_network_timeoutexception);
        }
        onErrorResponseZ(-100001, msg);
    }

    @Override
    public final void onResponse(NetworkResponse response) {
        // Passes null as the first argument to ResponseBody.create, along with the raw bytes from
        // response.data, and then true as the flag.
        onResponse(ResponseBody.create(null, response.data), true);
    }

    /**
     * Left empty: no upload or download progress is reported on this path.
     */
    @Override
    public final void onRequestProgress(long count, long contentLength) {

    }
}
